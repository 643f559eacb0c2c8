/*
 * Builds the catalogue of frame choices as FrameItem objects, each an id plus a drawable resource.
 * getFrames walks the fixed ids 0 to 23 in order and calls createFrame for each one, so list
 * position equals id. createFrame holds the whole id-to-drawable table. Both methods are static
 * and stateless and make new items on every call.
 */
package com.obbemex.gifmaker.model.frame;

import com.obbemex.gifmaker.R;

import java.util.ArrayList;
import java.util.List;

public class FrameFactory {
    /**
     * Returns 24 items typed as Object, so callers cast them to FrameItem. Index 0 is the item
     * with the frame_none drawable.
     */
    public static List<Object> getFrames() {
        List<Object> frames = new ArrayList<>();
        // An id listed here without a case in createFrame would add a null to the list.
        int[] frameIds = new int[]{
                0,
                1,
                2,
                3,
                4,
                5,
                6,
                7,
                8,
                9,
                10,
                11,
                12,
                13,
                14,
                15,
                16,
                17,
                18,
                19,
                20,
                21,
                22,
                23
        };
        for (int frameId : frameIds) {
            frames.add(createFrame(frameId));
        }
        return frames;
    }

    /**
     * Each case passes its own label as the id, so createFrame(7).getId() is 7. An id outside 0 to
     * 23 matches no case and yields null.
     */
    public static FrameItem createFrame(int frameId) {
        FrameItem frameItem = null;
        switch (frameId) {
            case 0: {
                // Id 0 holds the frame_none drawable and comes first in getFrames.
                frameItem = new FrameItem(0, R.drawable.frame_none);
                break;
            }
            case 1: {
                frameItem = new FrameItem(1, R.drawable.frame_1);
                break;
            }
            case 2: {
                frameItem = new FrameItem(2, R.drawable.frame_2);
                break;
            }
            case 3: {
                frameItem = new FrameItem(3, R.drawable.frame_3);
                break;
            }
            case 4: {
                frameItem = new FrameItem(4, R.drawable.frame_4);
                break;
            }
            case 5: {
                frameItem = new FrameItem(5, R.drawable.frame_5);
                break;
            }
            case 6: {
                frameItem = new FrameItem(6, R.drawable.frame_6);
                break;
            }
            case 7: {
                frameItem = new FrameItem(7, R.drawable.frame_7);
                break;
            }
            case 8: {
                frameItem = new FrameItem(8, R.drawable.frame_8);
                break;
            }
            case 9: {
                frameItem = new FrameItem(9, R.drawable.frame_9);
                break;
            }
            case 10: {
                frameItem = new FrameItem(10, R.drawable.frame_10);
                break;
            }
            case 11: {
                // From id 11 on, the number in the drawable name runs one ahead of the id: id 11
                // gets frame_12, id 15 gets frame_16 and id 23 gets frame_24, so no case here
                // refers to a frame_11 drawable.
                frameItem = new FrameItem(11, R.drawable.frame_12);
                break;
            }
            case 12: {
                frameItem = new FrameItem(12, R.drawable.frame_13);
                break;
            }
            case 13: {
                frameItem = new FrameItem(13, R.drawable.frame_14);
                break;
            }
            case 14: {
                frameItem = new FrameItem(14, R.drawable.frame_15);
                break;
            }
            case 15: {
                frameItem = new FrameItem(15, R.drawable.frame_16);
                break;
            }
            case 16: {
                frameItem = new FrameItem(16, R.drawable.frame_17);
                break;
            }
            case 17: {
                frameItem = new FrameItem(17, R.drawable.frame_18);
                break;
            }
            case 18: {
                frameItem = new FrameItem(18, R.drawable.frame_19);
                break;
            }
            case 19: {
                frameItem = new FrameItem(19, R.drawable.frame_20);
                break;
            }
            case 20: {
                frameItem = new FrameItem(20, R.drawable.frame_21);
                break;
            }
            case 21: {
                frameItem = new FrameItem(21, R.drawable.frame_22);
                break;
            }
            case 22: {
                frameItem = new FrameItem(22, R.drawable.frame_23);
                break;
            }

            case 23: {
                frameItem = new FrameItem(23, R.drawable.frame_24);
                break;
            }
        }

        // Null when the id had no case.
        return frameItem;
    }

}
