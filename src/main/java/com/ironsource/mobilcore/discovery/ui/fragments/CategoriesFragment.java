/*
 * Root screen that lists categories. onCreateView inflates the layout, finds the list and attaches
 * a new CategoriesAdapter to it. onDestroyView destroys that adapter when the view is torn down.
 */
package com.ironsource.mobilcore.discovery.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ironsource.mobilcore.R;
import com.ironsource.mobilcore.discovery.adapters.CategoriesAdapter;
import com.ironsource.mobilcore.discovery.ui.fragments.base.BaseDiscoveryFragment;

public class CategoriesFragment extends BaseDiscoveryFragment {

    // views
    private ListView listView;

    // ui
    private CategoriesAdapter categoriesAdapter;

    public static CategoriesFragment newInstance() {
        return new CategoriesFragment();
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.mc_fragment_categories, container, false);

        // listView must be assigned before setupAdapter runs, because setupAdapter sets the
        // adapter on it.
        listView = ((ListView) rootView.findViewById(R.id.categories_catsLV));

        setupAdapter(inflater);


        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Guarded because the adapter exists only after setupAdapter has run in onCreateView.
        if (categoriesAdapter != null)
            categoriesAdapter.destroy();
    }

    @Override
    public String getTitle() {
        return "Explore More";
    }

    @Override
    public boolean isRootScreen() {
        // Reported as a root screen, as HomeFragment is; SearchFragment reports false.
        return true;
    }

    ///////////////////////////////////////////////// HELPERS ///////////////////////////////////////////////

    private void setupAdapter(LayoutInflater inflater) {
        // A fresh adapter is built each time the view is created; the previous one was destroyed
        // in onDestroyView.
        categoriesAdapter = new CategoriesAdapter(getActivity());
        listView.setAdapter(categoriesAdapter);
    }
}
