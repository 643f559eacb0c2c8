/*
 * Gson mapping of a search reply: the "results" array as SearchResult objects and the "next"
 * string, each null when missing.
 */
package com.obbemex.gifmaker.model.search;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchResponse {

    @SerializedName("results")
    List<SearchResult> results;

    @SerializedName("next")
    String next;

    public String getNext() {
        return next;
    }

    public List<SearchResult> getResults() {
        return results;
    }
}
