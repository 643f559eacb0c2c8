// Stand-in for the Facebook SDK's ShareContent.
package com.facebook.share.model;

public abstract class ShareContent {
}
