/*
 * Gson model wrapping the reply's result list of generators; the list is null when the reply has
 * no result field.
 */
package com.obbemex.gifmaker.memegen.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MemeResponse {
    @SerializedName("result")
    List<MemeItem> result;

    public List<MemeItem> getResult() {
        return result;
    }
}
