/*
 * Turns feed data into display strings: chart badges get a localized name for four known keys or
 * their own label otherwise, and feed items get the label or title of the first chart or category
 * returned for their numeric id.
 */
package com.ironsource.mobilcore.discovery.utils;

import com.ironsource.hoolappapis.datamanager.DataManager;
import com.ironsource.hoolappapis.objects.Badge;
import com.ironsource.mobilcore.R;
import com.ironsource.mobilcore.discovery.DiscoveryApplication;
import com.ironsource.mobilcore.discovery.feed.FeedType;

public class FeedUtils {

	public static String getChartName(Badge badge) {
		String ret="";
    	Integer resId = null;
    	// badge keys of the known charts
    	switch (Integer.valueOf(badge.getKey())) {
			case 1:
				resId = R.string.infinityAppGrid_chartName_topPaidApps;
				break;
				
			case 2:
				resId = R.string.infinityAppGrid_chartName_topFreeApps;
				break;
				
			case 7:
				resId = R.string.infinityAppGrid_chartName_topPaidGames;
				break;
				
			case 6:
				resId = R.string.infinityAppGrid_chartName_topFreeGames;
				break;
			default:
				break;
		}
    	// Example: key 7 maps to the top paid games string, while key 3 has no mapping and falls
    	// back to the badge label.
    	if (resId!=null){
    		ret = DiscoveryApplication.getAppContext().getString(resId);
    	}
    	else{
    		ret = badge.getLabel();
    	}
    	return ret;
    }

	public static String getFeedItemTitle(FeedType type, String feedItemId) {
		String ret = "";
		// A non-numeric id throws NumberFormatException, and any type other than charts or
		// categories returns an empty string.
		int id = Integer.parseInt(feedItemId);
		switch (type) {
			case CHART_APPS:
				ret = DataManager.getInstance().getResponseData().getCharts(id)[0].getLabel();
				break;
			case CATEGORY_APPS:
				ret = DataManager.getInstance().getResponseData().getCats(id)[0].getTitle();
				break;
			default:
				break;
		}
		return ret;
	}

	public static enum AppCategory {
		GAMES(2), APPLICATIONS(3), ALL(null);
		
		private Integer categoryId;
		
		private AppCategory(Integer categoryId) {
			this.categoryId = categoryId;
		}
		
		public Integer getCategoryId() {
			return categoryId;
		}
		
		public boolean matches(int categoryId){
			 // ALL's null id matches every category; otherwise the boxed id is compared by value,
			 // so GAMES matches 2 but not 3.
			 return this.categoryId == null || this.categoryId == categoryId;
		}
	}
}
