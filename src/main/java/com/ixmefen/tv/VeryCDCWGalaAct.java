/*
 * Shows a paged programme list. onCreate reads the list URL from the cw_gala_url extra, then binds
 * and scales the views, and loadData sends a PlaybillListTask whose reply goes to
 * CWGalaDataCallback while a rotating loader is shown. showContent hides the loader, fills
 * galaListView from galaItems and posts a CWGalaRefreshRunnable after 100 ms. updateArrows shows
 * the arrows from galaPreference's hasPrevious and hasNext, and keys go to galaPreference while it
 * has focus.
 */
package com.ixmefen.tv;

import android.content.Context;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmefen.tv.config.DesignDimensions;
import com.ixmefen.tv.http.HttpTaskFactory;
import com.ixmefen.tv.task.PlaybillListTask;
import com.ixmefen.tv.view.CWGalaListLinear;
import com.ixmefen.tv.view.FocusView;
import com.ixmefen.tv.view.RotateView;
import com.ixmefen.tv.view.preference.CWGalaListPreference;
import com.ixmefen.tv.view.preference.OnPreferenceSelectedListener;

import java.util.ArrayList;
import java.util.List;

public class VeryCDCWGalaAct extends BaseActivity {
    private OnPreferenceSelectedListener preferenceListener = new PreferenceChangeListener(
            this);

    TextView titleText;

    CWGalaListPreference galaPreference;

    List galaItems;

    CWGalaListLinear galaListView;

    private ImageView prevArrow, nextArrow;

    private RotateView loadingView;

    FocusView focusView;

    private String galaUrl;

    /**
     * Cuts each input string into pieces that fit within limit pixels. Width is measured with a
     * throwaway TextView that uses the scaled 20 font size and a shadow. breakText returns how
     * many leading characters fit; that prefix becomes a line and the rest is measured again.
     * Empty strings add no lines.
     */
    public static String[] splitTextToLines(Context context,
                                            String[] input, int paddingPx, float limit) {
        List lineQueue = new ArrayList();
        TextView label = new TextView(context);
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, DesignDimensions
                .getInstance().scaleFont(20f));
        label.setShadowLayer(1, 0, 1, 0xFF000000);
        TextPaint paint = label.getPaint();
        for (int i = 0; i < input.length; ++i) {
            String pending = input[i];
            while (pending.length() > 0) {
                int wordCount = paint.breakText(pending, true, limit, null);
                lineQueue.add(pending.substring(0, wordCount));
                pending = pending.substring(wordCount);
            }
        }
        return (String[]) lineQueue.toArray(new String[lineQueue.size()]);
    }

    final String[] packLines(String[] input) {
        List resultList = new ArrayList();
        int lineCount = 0;
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < input.length; ++i) {
            String it = input[i];
            builder.append(it);
            ++lineCount;
            if (lineCount >= 5) {
                resultList.add(builder.toString());
                builder = new StringBuilder();
                lineCount = 0;
            } else {
                builder.append("\n");
            }
        }
        // A short last page is padded so that it always spans five rows. For example, 7 lines give
        // "6\n7\n" plus "\n\n". With empty input, or a line count that is a multiple of five, there
        // is no last page to pad.
        if (0 < lineCount && lineCount < 4) {
            for (; lineCount < 4; ++lineCount) {
                builder.append("\n");
            }
        }
        String result = builder.toString();
        if (!TextUtils.isEmpty(result)) {
            resultList.add(result);
        }
        return (String[]) resultList.toArray(new String[resultList.size()]);
    }

    private void bindViews() {
        // findViewById searches the layout set in onCreate, so these numeric ids must belong to
        // that layout, and each cast fails if the view there has another type.
        this.titleText = ((TextView) findViewById(2131427491));
        this.galaPreference = ((CWGalaListPreference) findViewById(2131427492));
        this.galaListView = ((CWGalaListLinear) findViewById(2131427495));
        this.prevArrow = ((ImageView) findViewById(2131427493));
        this.nextArrow = ((ImageView) findViewById(2131427494));
        this.loadingView = ((RotateView) findViewById(2131427496));
        this.focusView = ((FocusView) findViewById(2131427497));
    }

    private void setupViews() {
        DesignDimensions.scaleViewByHeight(this.titleText);
        DesignDimensions.scaleViewByHeight(this.galaPreference);
        DesignDimensions.scaleViewByHeight(this.galaListView);
        DesignDimensions.scaleViewByHeight(this.prevArrow);
        DesignDimensions.scaleViewByHeight(this.nextArrow);
        DesignDimensions.scaleViewByHeight(this.loadingView);
        this.galaPreference.setOnFocusChangeListener(focusChangeListener);
        this.galaPreference
                .setOnPreferenceSelectedListener(preferenceListener);
        this.galaListView.setOnFocusChangeListener(focusChangeListener);
        this.galaListView.setOnClickListener(clickListener);
        this.titleText.setText("春晚节目单");
        // loadData needs galaUrl, which onCreate sets before bindViews and setupViews run.
        loadData();
    }

    private void loadData() {
        loadingView.setVisibility(View.VISIBLE);
        // While loading, the selector and list are INVISIBLE rather than GONE, so they keep their
        // layout space and the screen does not shift when they appear.
        galaPreference.setVisibility(View.INVISIBLE);
        galaListView.setVisibility(View.INVISIBLE);
        PlaybillListTask task = new PlaybillListTask();
        task.setUrl(this.galaUrl);
        HttpTaskFactory.getInstance().sendPlainRequest(
                new CWGalaDataCallback(this), task);
    }

    final void showContent() {
        loadingView.setVisibility(View.GONE);
        galaPreference.setVisibility(View.VISIBLE);
        galaListView.setVisibility(View.VISIBLE);
        // galaItems must be filled before this runs, because populate is given whatever list the
        // field holds.
        galaListView.populate(galaItems);
        handler.postDelayed(new CWGalaRefreshRunnable(
                this), 100);
    }

    final void updateArrows() {
        if (this.galaPreference.hasPrevious()) {
            this.prevArrow.setVisibility(View.VISIBLE);
        } else {
            this.prevArrow.setVisibility(View.GONE);
        }
        if (this.galaPreference.hasNext()) {
            this.nextArrow.setVisibility(View.VISIBLE);
        } else {
            this.nextArrow.setVisibility(View.GONE);
        }

    }

    /**
     * Listener and handler fields are set during construction, so they are non-null when
     * setupViews and showContent use them, even though they are declared below those methods.
     */
    private View.OnClickListener clickListener = new CWGalaClickListener(this);

    private View.OnFocusChangeListener focusChangeListener = new CWGalaFocusChangeListener(
            this);

    CWGalaWeakHandler handler = new CWGalaWeakHandler(
            this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(2130903064);
        this.galaUrl = getIntent().getStringExtra("cw_gala_url");
        bindViews();
        setupViews();
    }

    @Override
    public boolean onKeyDown(int vci, KeyEvent evt) {
        // A key stops here only if galaPreference has focus and consumes it; every other key falls
        // through to the base activity.
        if (galaPreference.hasFocus() && galaPreference.handleKey(vci, evt)) {
            return true;
        }
        return super.onKeyDown(vci, evt);
    }
}
