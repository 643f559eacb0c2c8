/*
 * Gson mapping of a reply whose "results" array of strings is kept as a list, or null when the key
 * is absent.
 */
package com.obbemex.gifmaker.model.search;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchTerms {

    @SerializedName("results")
    List<String> results;

    public List<String> getResults() {
        return results;
    }
}
