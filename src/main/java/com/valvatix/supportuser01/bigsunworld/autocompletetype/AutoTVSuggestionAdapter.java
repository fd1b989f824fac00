/*
 * Backs an autocomplete dropdown whose suggestions come from a SOAP lookup rather than from a
 * fixed list. Each filter pass runs off the UI thread: it asks autoTV_WebService for the typed
 * text and the kind in Define_adap, builds a list of names, and packs it with the matching detail
 * list. publishResults then swaps those lists into the fields on the UI thread, getCount and
 * getItem serve the names, and the getItemID methods turn a chosen position back into an id or
 * code from the detail list at the same index.
 */
package com.valvatix.supportuser01.bigsunworld.autocompletetype;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

public class AutoTVSuggestionAdapter extends ArrayAdapter<String> {

    List<SuggestGetSet> new_suggestionsBrand;
    /**
     * After each pass, new_suggestions0Name holds the details for "Name" and "Candidate" lookups
     * and new_suggestions3 holds them for every other kind; publishResults sets whichever list the
     * pass did not fill to null.
     */
    public List<SuggestGetSet> new_suggestions0Name;
    List<SuggestGetSet> new_suggestionsOutlet;
    List<SuggestGetSet> new_suggestions1CATEGORY;
    List<SuggestGetSet> new_suggestions2SUBCATEGORY;
    public List<SuggestGetSet> new_suggestions3;
    Context context;
    /**
     * The names shown in the dropdown. Each index matches the same index in the detail list filled
     * by the last pass.
     */
    public List<String> suggestions;
    /**
     * Define_adap picks the lookup kind. ID goes to the service as the parent ID for kinds that
     * take one.
     */
    String ID, Define_adap, nameFilter;

    public AutoTVSuggestionAdapter(Context context, String name, String Define) {
        super(context, android.R.layout.simple_dropdown_item_1line);
        this.context = context;
        suggestions = new ArrayList<String>();
        this.nameFilter = name;
        this.Define_adap = Define;
        // With a null ID, kinds that send the ID argument send null; the "Name" kind always passes
        // null anyway.
        this.ID = null;
    }

    public AutoTVSuggestionAdapter(Context context, String name, String Define, String ID) {
        super(context, android.R.layout.simple_dropdown_item_1line);
        this.context = context;
        suggestions = new ArrayList<String>();
        this.nameFilter = name;
        this.Define_adap = Define;
        this.ID = ID;
    }

    @Override
    public int getCount() {
        return suggestions.size(); // Return the size of the suggestions list.
    }

    /**
     * position must be below getCount(), or List.get throws.
     */
    public String getItem(int position) {
        return suggestions.get(position);
    }

    @Override
    public Filter getFilter() {
        Filter myFilter = new Filter() {
            @Override
            protected Filter.FilterResults performFiltering(CharSequence constraint) {

                Filter.FilterResults filterResults = new Filter.FilterResults();
                // A new service object for each pass keeps that object's per-call fields from
                // mixing between passes.
                autoTV_WebService webService = new autoTV_WebService(context);
                // These lists stand in for the adapter's fields, which the UI thread reads. They
                // are filled here, off the UI thread, and publishResults hands them over.
                List<String> suggestions = new ArrayList<String>();
                List<SuggestGetSet> new_suggestions0Name = null, new_suggestions3 = null;

                // A null constraint returns empty results with null values and a count of 0, so
                // publishResults keeps the old lists and invalidates the view.
                if (constraint != null) {
                    // A switch on a null String throws NullPointerException, so Define_adap must
                    // not be null.
                    switch (Define_adap) {

                        case "Name":

                            // The "Name" kind always passes a null ID, while "Candidate" passes
                            // the adapter's ID.
                            new_suggestions0Name = webService.getSuggestions(
                                    constraint.toString(), Define_adap, null);
                            suggestions.clear();
                            for (int i = 0; i < new_suggestions0Name.size(); i++) {
                                suggestions.add(new_suggestions0Name.get(
                                        i).getName());
                            }
                            break;
                        case "Candidate":

                            new_suggestions0Name = webService.getSuggestions(
                                    constraint.toString(), Define_adap, ID);
                            suggestions.clear();
                            for (int i = 0; i < new_suggestions0Name.size(); i++) {
                                suggestions.add(new_suggestions0Name.get(
                                        i).getName());
                            }
                            break;

                        default:

                            new_suggestions3 = webService.getSuggestions(
                                    constraint.toString(), Define_adap, ID);
                            suggestions.clear();
                            for (int i = 0; i < new_suggestions3.size(); i++) {
                                suggestions.add(new_suggestions3.get(
                                        i).getName());
                            }

                            // Only the default branch adds this placeholder row. Its entry in
                            // new_suggestions3 has no id, so getItemID3 returns 0 for it.
                            if (suggestions.size() == 0) {
                                suggestions.add("No matching records found");
                                new_suggestions3.add(new SuggestGetSet());
                            }
                            break;
                    }

                    // Now assign the values and count to the FilterResults
                    // object
                    filterResults.values = new Object[]{suggestions, new_suggestions0Name, new_suggestions3};
                    // The count includes the placeholder row, so a default-kind search with no
                    // matches gives 1 and still calls notifyDataSetChanged.
                    filterResults.count = suggestions.size();

                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence contraint,
                                          Filter.FilterResults results) {
                if (results != null && results.values != null) {
                    Object[] lists = (Object[]) results.values;
                    suggestions = (List<String>) lists[0];
                    new_suggestions0Name = (List<SuggestGetSet>) lists[1];
                    new_suggestions3 = (List<SuggestGetSet>) lists[2];
                }
                // A count of 0 comes only from a null constraint or from a "Name" or "Candidate"
                // search with no matches.
                if (results != null && results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };
        return myFilter;
    }

    /**
     * This and the ID getters below parse with Integer.parseInt, so a null or non-numeric id
     * throws NumberFormatException, and a list that was never assigned throws
     * NullPointerException.
     */
    public int getItemIDOutlet(int position) {
        return Integer.parseInt(new_suggestionsOutlet.get(position).getId());

    }

    public int getItemIDname(int position) {
        return Integer.parseInt(new_suggestions0Name.get(position).getId());
    }

    /**
     * Reads the code from new_suggestions0Name, the list filled for "Name" and "Candidate"
     * lookups.
     */
    public String getItemOutlet(int position) {
        return (new_suggestions0Name.get(position).getCode());
    }

    public int getItemID(int position) {
        return Integer.parseInt(new_suggestionsBrand.get(position).getId());
    }

    public int getItemID1(int position) {
        return Integer.parseInt(new_suggestions1CATEGORY.get(position).getId());
    }

    public int getItemID2(int position) {
        return Integer.parseInt(new_suggestions2SUBCATEGORY.get(position)
                .getId());
    }

    /**
     * A position outside new_suggestions3, or the placeholder row's entry, gives 0. A non-numeric
     * ID still throws NumberFormatException.
     */
    public int getItemID3(int position) {

        int id = 0;
        try {
            String sId = new_suggestions3.get(position).getId();
            // For example, id "42" gives 42 and the placeholder's null id gives 0. After a "Name"
            // or "Candidate" pass, new_suggestions3 is null and the NullPointerException from get
            // is not caught.
            id = sId == null ? 0 : Integer.parseInt(sId);
        } catch (IndexOutOfBoundsException ignored) {

        }
        return id;

    }

}
