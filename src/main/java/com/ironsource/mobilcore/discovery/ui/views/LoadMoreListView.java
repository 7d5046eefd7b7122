/*
 * Wraps a ListView whose non-selectable footer shows a four-state load cycle. In HAS_MORE,
 * onScroll asks for more once the last visible position reaches the item count, which includes the
 * footer. loadMore moves to LOADING before posting the request, so further scroll callbacks do not
 * repeat it. The owner then calls notifyHasMore, notifyNoMore or showError. Only ERROR lets a
 * footer tap retry, and NO_MORE hides the footer.
 */
package com.ironsource.mobilcore.discovery.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ironsource.mobilcore.R;

/**
 * A list with a footer that shows loading or an error. Scrolling to the end asks for more while
 * there is more; a click on the error footer retries.
 */
public class LoadMoreListView extends FrameLayout {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private enum State {
        HAS_MORE, LOADING, ERROR, NO_MORE
    }

    private final ListView listView;
    private final TextView footerView;
    /**
     * Starts at HAS_MORE, so the first layout that shows the end of the list asks for the first
     * page.
     */
    private State state = State.HAS_MORE;
    private OnLoadMoreListener loadMoreListener;
    private AbsListView.OnScrollListener scrollListener;

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        listView = new ListView(context);
        listView.setDivider(null);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        footerView = new TextView(context);
        footerView.setGravity(Gravity.CENTER);
        footerView.setPadding(0, 24, 0, 24);
        // Taps in any other state do nothing, so the footer cannot start loading twice.
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (state == State.ERROR) {
                    loadMore();
                }
            }
        });
        // Added with no data and marked not selectable, so list item clicks and selection skip it.
        listView.addFooterView(footerView, null, false);

        // A ListView holds only one scroll listener, so this class owns it and forwards each call
        // to scrollListener.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollListener != null) {
                    scrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Example: 9 rows plus the footer make a total of 10; showing rows 2 to 8 and the
                // footer gives 2 + 8 = 10, so loading starts.
                if (state == State.HAS_MORE && listView.getAdapter() != null && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    loadMore();
                }
                if (scrollListener != null) {
                    scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }
        });
    }

    public ListView getListView() {
        return listView;
    }

    public void setAdapter(ListAdapter adapter) {
        listView.setAdapter(adapter);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        scrollListener = listener;
    }

    /**
     * Returns to HAS_MORE, so the next scroll callback that finds the end asks again.
     */
    public void notifyHasMore() {
        setState(State.HAS_MORE);
    }

    public void notifyNoMore() {
        setState(State.NO_MORE);
    }

    public void showLoading() {
        setState(State.LOADING);
    }

    public void showError() {
        setState(State.ERROR);
    }

    public boolean isErrorShown() {
        return state == State.ERROR;
    }

    public void resetState() {
        setState(State.HAS_MORE);
    }

    public void scrollToTop() {
        // Selecting position 0 jumps to the top without animating.
        listView.setSelection(0);
    }

    private void loadMore() {
        showLoading();
        // After the list's layout, which calls onScroll: a page that arrives inside it is not laid out
        post(new Runnable() {
            @Override
            public void run() {
                if (loadMoreListener != null) {
                    loadMoreListener.onLoadMore();
                }
            }
        });
    }

    private void setState(State state) {
        this.state = state;
        // The footer hides only on NO_MORE; HAS_MORE and LOADING both show the loading text, and
        // ERROR shows the error text.
        footerView.setVisibility(state == State.NO_MORE ? GONE : VISIBLE);
        footerView.setText(state == State.ERROR ? R.string.loadMore_error : R.string.loadMore_loading);
    }
}
