/*
 * Supplies share destinations as ShareItem objects, pairing each id with a logo drawable and a
 * label string. Three preset lists choose which ids appear and in what order, and each builds a
 * new item per id through getShareTarget. getShareTarget is the only place that maps ids to
 * resources.
 */
package com.obbemex.gifmaker.model.share;

import com.obbemex.gifmaker.R;

import java.util.ArrayList;
import java.util.List;

public class ShareTargetCatalog {

    /**
     * Ids 0 to 8 are distinct switch labels in getShareTarget. INSTAGRAM takes 8 even though MORE,
     * which every preset list puts last, is 7.
     */
    public static final int FACEBOOK = 0;
    public static final int WHATSAPP = 1;
    public static final int IMGUR = 2;
    public static final int TWITTER = 3;
    public static final int TELEGRAM = 4;
    public static final int MESSENGER = 5;
    public static final int KAKAO = 6;
    public static final int MORE = 7;
    public static final int INSTAGRAM = 8;

    public static List<Object> getDefaultShareTargets() {
        List<Object> items = new ArrayList<>();
        // Eight targets including IMGUR, and the order of this array is the order of the returned
        // list.
        int[] targets = new int[]{FACEBOOK, WHATSAPP, IMGUR, TWITTER, TELEGRAM, MESSENGER, KAKAO, MORE};

        for (int target : targets) {
            items.add(ShareTargetCatalog.getShareTarget(target));
        }
        return items;
    }

    public static List<Object> getAltShareTargets() {
        List<Object> items = new ArrayList<>();
        // The same eight slots as the default list, with INSTAGRAM in place of IMGUR in the third
        // position.
        int[] targets = new int[]{FACEBOOK, WHATSAPP, INSTAGRAM, TWITTER, TELEGRAM, MESSENGER, KAKAO, MORE};

        for (int target : targets) {
            items.add(ShareTargetCatalog.getShareTarget(target));
        }
        return items;
    }

    public static List<Object> getCompactShareTargets() {
        List<Object> items = new ArrayList<>();
        // Six targets: the default list without IMGUR and KAKAO.
        int[] targets = new int[]{FACEBOOK, WHATSAPP, TWITTER, TELEGRAM, MESSENGER, MORE};

        for (int target : targets) {
            items.add(ShareTargetCatalog.getShareTarget(target));
        }
        return items;
    }


    public static ShareItem getShareTarget(int shareTarget) {
        // Stays null for any id outside 0 to 8, so such an id returns null, and a preset list
        // containing one would hold a null element.
        ShareItem shareItem = null;

        switch (shareTarget) {
            case FACEBOOK:
                shareItem = new ShareItem(FACEBOOK, R.drawable.logo_facebook_share, R.string.app_share_social_facebook);
                break;
            case WHATSAPP:
                shareItem = new ShareItem(WHATSAPP, R.drawable.logo_whatsapp, R.string.app_share_social_whatsapp);
                break;
            case MESSENGER:
                shareItem = new ShareItem(MESSENGER, R.drawable.logo_messenger, R.string.app_share_social_messenger);
                break;
            case IMGUR:
                shareItem = new ShareItem(IMGUR, R.drawable.logo_imgur, R.string.app_share_social_imgur);
                break;
            case TWITTER:
                shareItem = new ShareItem(TWITTER, R.drawable.logo_twitter, R.string.app_share_social_twitter);
                break;
            case TELEGRAM:
                shareItem = new ShareItem(TELEGRAM, R.drawable.logo_telegram, R.string.app_share_social_telegram);
                break;
            case KAKAO:
                shareItem = new ShareItem(KAKAO, R.drawable.logo_kakao, R.string.app_share_social_kakao);
                break;
            case MORE:
                shareItem = new ShareItem(MORE, R.drawable.logo_more, R.string.app_share_share_more);
                break;
            case INSTAGRAM:
                shareItem = new ShareItem(INSTAGRAM, R.drawable.logo_instagram, R.string.app_share_social_instagram);
                break;
        }

        return shareItem;
    }
}
