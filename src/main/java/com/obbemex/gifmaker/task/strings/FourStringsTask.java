package com.obbemex.gifmaker.task.strings;

import com.obbemex.gifmaker.task.TypedTask;

/**
 * Holds four strings for one edit and is routed to fragment type 17.
 */
public class FourStringsTask extends TypedTask {

    private String first, second, third, fourth;

    public FourStringsTask(String first, String second, String third, String fourth) {
        this.type = 17;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    public String getSecond() {
        return second;
    }

    public String getFirst() {
        return first;
    }

    public String getFourth() {
        return fourth;
    }

    public String getThird() {
        return third;
    }
}
