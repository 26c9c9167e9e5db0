// Stands in for the support library's android.support.v4.widget.SwipeRefreshLayout: a frame that
// holds its content, the refreshing state and the colour scheme of its (undrawn) spinner.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SwipeRefreshLayout extends FrameLayout {

    private boolean refreshing;
    private int[] colorScheme = new int[0];

    public SwipeRefreshLayout(Context context) {
        super(context);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColorSchemeResources(int... colorResIds) {
        colorScheme = new int[colorResIds.length];
        for (int i = 0; i < colorResIds.length; i++) {
            colorScheme[i] = getResources().getColor(colorResIds[i], getContext().getTheme());
        }
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }
}
