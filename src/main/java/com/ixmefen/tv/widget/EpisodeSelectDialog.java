/*
 * Builds and shows an episode-selection dialog: a grid of episodes fed by an XuanJiAdapter, a
 * scrollable row of page buttons of 20 episodes each, a header, a title and a sort button. The
 * first show() creates the AlertDialog, binds the views through initViews, scales them, installs
 * the grid listeners and calls updateTitle, which builds the page buttons through initPagesView;
 * later show() calls only redisplay it. The listener classes in this package read and write the
 * package-private fields (grid, adapter, page layout, selectedIndex) to change pages, keep the
 * title in sync and reverse the page order. reset() drops the dialog and view references so the
 * next show() builds everything again.
 */
package com.ixmefen.tv.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmefen.tv.R;
import com.ixmefen.tv.adapter.XuanJiAdapter;
import com.ixmefen.tv.config.ConvertMode;
import com.ixmefen.tv.config.ScreenSizeConverter;
import com.ixmefen.tv.model.Episode;
import com.ixmefen.tv.view.FocusChangeCallback;
import com.ixmefen.tv.view.LinearLayoutExtend;

/**
 * 选集提示框
 */
public class EpisodeSelectDialog
{
    /**
     * Constructor
     * @param context   父Context
     */
    public EpisodeSelectDialog(Context context)
    {
        this.context = context;
    }

    // 选集提示框的context
    private final Context context;

    private final int dialogLayoutRes = R.layout.dialog_select_episode;
    private final int pageItemLayoutRes = R.layout.textview_page_num;

    /**
     * Design sizes that resizeToScreen scales by ratio: the grid height, its top offset and its
     * spacing.
     */
    private final int gridHeightDp = 112;
    private final int gridSpacingDp = 10;
    private final int gridTopDp = 11;

    /**
     * Minimum width for each page label and for the sort button, scaled to the screen before use.
     */
    private final int pageTextMinWidthDp = 119;

    /**
     * Grid position of the chosen episode; ItemClickWrapper sets it, setHeader resets it to 0, and
     * show and updateTitle read it for the grid selection and the title.
     */
    int selectedIndex = 0;
    private final int pageSize = 20;

    /**
     * 选集提示框
     */
    AlertDialog dialog = null;
    /**
     * 选集的网格视图
     */
    GridView episodeGrid = null;
    /**
     * 选集的Adapter
     */
    XuanJiAdapter seriesAdapter = null;

    /**
     * 系列信息文本
     */
    TextView titleView = null;

    /**
     * 显示页号的Linear Layout
     */
    LinearLayoutExtend pageLayout = null;

    /**
     * 左侧数字区域
     */
    TextView headerView = null;

    /**
     * 排序按钮
     */
    TextView sortButton = null;

    /**
     * 显示页号的ScrollView
     */
    HorizontalScrollView pageScrollView = null;
    /**
     * 页面导航的布局
     */
    View pageNavView = null;

    /**
     * 窗口视图
     */
    View windowView = null;

    /**
     * 已经显示的分页数量
     */
    int loadedPageCount = 0;

    /**
     * Episodes covered by one page button; it drives both the page count and the range labels.
     */
    private final int episodesPerPage = 20;

    /**
     * Appends only the page buttons not built yet, from loadedPageCount up to the page count, so
     * calling it again with a larger episode count adds just the missing pages. It then restores
     * focus and the grid selection, enables sorting and shows the page row when there is more than
     * one page.
     */
    private void initPagesView(int episode)
    {
        if(null == this.pageLayout)
        {
            Log.i("XuanJiDlg::initPagesView()","initPagesView failed mLLyoutPage is null");
            return;
        }

        // Returns early, before any button or focus change, when the views are not bound yet or
        // the episode count is zero or negative.
        if(episode <=0)
        {
            Log.i("XuanJiDlg::initPagesView()","initPagesView failed episode <= 0");
            return;
        }

        ScreenSizeConverter sizeConvert = ScreenSizeConverter.getInstance();
        // Rounds up to whole pages: 20 episodes give (19/20)+1 = 1 page, 21 give 2, and 45 give
        // (44/20)+1 = 3.
        final int numPage = (episode - 1) / episodesPerPage + 1;
        int i;
        for (i = this.loadedPageCount; i < numPage; i++)
        {
            View item = LayoutInflater.from(context).inflate(pageItemLayoutRes, null);

            if(null != sizeConvert)
            {
                // Each button is scaled on its own because it is added after resizeToScreen has
                // already converted the window.
                sizeConvert.convertView(item);
            }
            pageLayout.addView(item);

            TextView text = (TextView) item.findViewById(R.id.page_item_tv);
            StringBuilder tmp = new StringBuilder();
            // Labels are first and last episode numbers of the page: i = 2 gives "41-60", and the
            // last page always shows a full multiple of 20, so 45 episodes label page 3 as
            // "41-60".
            tmp.append((i * episodesPerPage) + 1);
            tmp.append("-");
            tmp.append(episodesPerPage * (i + 1));
            final String pages = tmp.toString();
            text.setText(pages);
            // Ids are 1-based page numbers; nextPage and previousPage step them by one and
            // ChildFocusListener passes them to setCurrentPage.
            item.setId(i + 1);
            item.setOnClickListener(this.pageClickListener);
            if(ScreenSizeConverter.getInstance() != null) {
                text.setMinWidth((int) (ScreenSizeConverter.getInstance().scaleWidth(pageTextMinWidthDp)));
            }

        }
        // Remembered so the next call resumes from the first page not yet built.
        this.loadedPageCount = i;
        pageLayout.invalidate();
        pageLayout.setOnSelectedListenerOfChildren(this.pageSelectedListener);

        // Page 1 is the default unless the adapter reports a current page above zero; the button
        // with that id is asked for focus before the grid takes it.
        int selected = 1;
        final int currentpage = this.seriesAdapter.getPageCount();
        if (currentpage > 0)
        {
            selected = currentpage;
        }
        View curSel = pageLayout.findViewById(selected);
        if(null != curSel)
        {
            curSel.requestFocus();
        }
        this.episodeGrid.requestFocus();
        // A negative position in the page leaves the grid selection unchanged.
        int pos = this.seriesAdapter.getPositionInPage();
        if(pos >= 0)
        {
            this.episodeGrid.setSelection(pos);
        }

        // setHeader disables the sort button, so sorting stays unavailable until the page buttons
        // exist.
        this.sortButton.setEnabled(true);

        // With more than one page, the page row appears and the grid drops the scaled top padding
        // that initViews gave it.
        if(this.loadedPageCount > 1)
        {
            this.pageNavView.setVisibility(View.VISIBLE);
            this.episodeGrid.setPadding(0,0,0,0);
        }

        windowView.invalidate();

        Log.w("XuanJiDlg::initPagesView()","numPage = " + numPage + "; episode = " + episode);
    }

    /**
     * Ignores a null title and calls made before initViews has bound the title view.
     */
    private void setTitle(String title)
    {
        if(null != this.titleView && null != title)
        {
            this.titleView.setText(title);
            this.titleView.invalidate();
        }
    }

    /**
     * Scrolls the page row so the current page button sits at the left edge. The buttons' root
     * views are cast to LinearLayout, and pageLayout must already be bound.
     */
    final void scrollToSelectedPage()
    {
        final LinearLayout view = (LinearLayout) this.pageLayout.getCurrentSelectedChild();

        if(null != view && null != this.pageScrollView)
        {
            this.pageScrollView.smoothScrollTo((int) view.getX(), (int) view.getY());

            Log.i("XuanJiDlg::pagesScrollToSelectedPage()", "mHScrollPageNum.smoothScrollTo x,y" +
                    (int) view.getX() +
                    "," +
                    (int) view.getY());
        }

    }

    // 选集提示框有关显示函数、监听器代码

    /**
     * 页面按键的鼠标左击事件
     */
    final View.OnClickListener pageClickListener = new EmptyClickListener(this);

    /**
     * Sends page-button focus changes to ChildFocusListener, which updates the adapter's page and
     * the label colours.
     */
    final FocusChangeCallback pageSelectedListener = new ChildFocusListener(this);

    /**
     * 排序按钮的鼠标左击事件处理
     */
    final View.OnClickListener sortClickListener = new SortToggleListener(this);

    /**
     * 重置相关数据
     */
    public void reset()
    {
        // A null dialog makes the next show() build a new one. sortButton, pageNavView and
        // windowView are not cleared here, but initViews binds them again.
        this.dialog = null;
        this.episodeGrid = null;
        this.seriesAdapter = null;
        this.titleView = null;
        this.pageLayout = null;
        this.headerView = null;
        this.pageScrollView = null;
        this.loadedPageCount = 0;
    }

    /**
     * Puts the drawable at the left of the header and sets its text when each is given. It also
     * returns the selection to the first episode and disables sorting until initPagesView enables
     * it.
     */
    void setHeader(Drawable drawable, String str)
    {
        if(null != this.headerView)
        {
            if(null != this.headerView)
            {
                this.headerView.setCompoundDrawablesWithIntrinsicBounds(drawable,
                                                                        null,
                                                                        null,
                                                                        null);
            }

            if(null != str)
            {
                this.headerView.setText(str);
            }
        }
        this.selectedIndex = 0;
        if(null != this.sortButton)
        {
            sortButton.setEnabled(false);
        }
    }

    /**
     * Binds every view from the dialog window, so it must run after the window's content view is
     * set; a null window leaves all views unbound.
     */
    void initViews(Window win)
    {
        if(win == null)
        {
            Log.e("XuanJiDlg::initViews()","init views failed because win == null");
            return;
        }

        this.windowView = win.findViewById(R.id.windowEpisodeSelect);

        this.headerView = (TextView) win.findViewById(R.id.XuanJiDialogTextView);
        this.titleView = (TextView) win.findViewById(R.id.XuanJiDlgTextView1);
        this.sortButton = (TextView) win.findViewById(R.id.XuanJiDlgTextView2);
        this.sortButton.setOnClickListener(this.sortClickListener);
        this.pageLayout = (LinearLayoutExtend) win.findViewById(R.id.linearLayoutPageTotalNum);
        this.episodeGrid = (GridView) win.findViewById(R.id.gridViewContentInfor);
        // The grid gets a top padding of 20 scaled units; initPagesView removes it once there is
        // more than one page.
        if( ScreenSizeConverter.getInstance()!= null){
             float top = ScreenSizeConverter.getInstance().scaleHeight(20);
            float left = 0;
            float bottom = 0;
            float right = 0;
              this.episodeGrid
                    .setPadding((int) left, (int) top, (int) right, (int) bottom);
        }

        this.pageScrollView = (HorizontalScrollView) win.findViewById(R.id.HScrollViewPageNum);

        this.pageNavView = win.findViewById(R.id.XuanJiDlg_page_nav);
        // The page row stays hidden until initPagesView finds more than one page.
        this.pageNavView.setVisibility(View.GONE);
    }

    /**
     * 选集网格的焦点监听器
     */
    final GridFocusListener gridFocusListener = new GridFocusListener(this);

    /**
     * Colours the label, the first child of the current page button. It uses the highlight colour
     * only when focused is true and that page button does not hold focus itself, for example when
     * the grid gains focus; otherwise it uses grey. Both ChildFocusListener and GridFocusListener
     * call it.
     */
    protected void updateSelectedTextColor(boolean focused)
    {
        final LinearLayout linear =
                (LinearLayout) pageLayout.getCurrentSelectedChild();

        if(null != linear)
        {
            final TextView text = (TextView) linear.getChildAt(0); /*in current layout, TextView is 1st in LinearLayout*/
            if(null != text)
            {

                if(focused && !linear.hasFocus())
                {
                    text.setTextColor(Color.parseColor("#CCFF7617"));
                }
                else
                {
                    text.setTextColor(Color.parseColor("#FFB6B7B8"));
                }
                Log.i("XuanJiDlg::selectedTextView()",
                      "selected == " + focused);
            }
        }


    }


    /**
     * Scales the whole window tree and then the grid's height, top offset and spacing and the sort
     * button's minimum width, all by ratio; it must run after initViews.
     */
    void resizeToScreen()
    {
        ScreenSizeConverter sizeConvert = ScreenSizeConverter.getInstance();

        if(null != sizeConvert)
        {
            sizeConvert.convertView(this.windowView);

            sizeConvert.convertHeight(gridHeightDp,
                                      episodeGrid,
                                      ConvertMode.CONVERT_BY_RATIO);

            sizeConvert.applyGridSpacing(gridTopDp,
                                       gridSpacingDp,
                                       this.episodeGrid,
                                       ConvertMode.CONVERT_BY_RATIO);

            sizeConvert.applyMinSize(-1,
                                    pageTextMinWidthDp,
                                    this.sortButton,
                                    ConvertMode.CONVERT_BY_RATIO);
        }
        else
        {
            Log.e("XuanJiDlg::resizeToScreen()", "sizeConvert == null");
        }

    }

    /**
     * 下一页
     */
    void nextPage()
    {
        if(null != this.pageLayout)
        {
            final View v = this.pageLayout.getCurrentSelectedChild();
            if(null != v)
            {

                // Selects the page whose id is one higher, for example from page 2 to page 3, and
                // scrolls it into view; what happens past the last page is up to selectById.
                final int id = v.getId() + 1;
                final View ret = this.pageLayout.selectById(id);
                this.scrollToSelectedPage();
                Log.i("XuanJiDlg::nextPage()",
                      "id = " + id + "currentSelected = " + ret);
            }
        }
    }

    /**
     * 上一页
     */
    void previousPage()
    {
        if(null != this.pageLayout)
        {
            View v = this.pageLayout.getCurrentSelectedChild();
            if(null != v)
            {

                // Selects the page whose id is one lower, for example from page 3 to page 2, then
                // scrolls the page row to it.
                final int id = v.getId() - 1;
                this.pageLayout.selectById(id);
                this.scrollToSelectedPage();
                Log.i("XuanJiDlg::upPage()",
                      "id = " + id + "currentSelected = " + v);
            }
        }
    }

    /**
     * 显示"选集"窗口
     * @param adapter
     * @param image    图片
     * @param title    标题
     * @param desc     说明
     * @param listener
     */
    public void show(XuanJiAdapter adapter,
                     Drawable image,
                     String title,
                     String desc,
                     AdapterView.OnItemClickListener listener)
    {
        if(null == dialog)
        {
            dialog = new AlertDialog.Builder(context).create();
            // The dialog is shown before its window content is replaced, so the custom layout
            // takes the place of the one AlertDialog sets up when it is first shown.
            dialog.show();

            final Window window = dialog.getWindow();
            window.setContentView(dialogLayoutRes);
            initViews(window);
            setHeader(image, title);

            // The adapter is stored before updateTitle and the listeners run, because they all
            // read it.
            this.seriesAdapter = adapter;
            this.episodeGrid.setAdapter(seriesAdapter);

            this.episodeGrid.setOnFocusChangeListener(gridFocusListener);

            // selectedIndex is 0 here because setHeader has just reset it.
            this.episodeGrid.setSelection(selectedIndex);

            // The window is scaled before updateTitle adds page buttons, so those buttons are
            // scaled only once, in initPagesView.
            resizeToScreen();


            this.updateTitle(); //show title and pages

            this.episodeGrid.setOnItemClickListener(new ItemClickWrapper(this, listener));
            this.episodeGrid.setOnItemSelectedListener(new ItemSelectedListener(this));
            this.episodeGrid.setOnKeyListener(new GridKeyListener(this));

        }
        else
        {
            // Later calls redisplay the dialog with its existing state; the adapter, image, title
            // and listener passed in are ignored.
            dialog.show();
        }

    }

    /**
     * Does nothing before show() has built the dialog. The title becomes the name of the episode
     * at selectedIndex, or a please-wait message when the adapter has no item there. Calling it
     * again after more data arrives adds the missing page buttons.
     */
    public void updateTitle()
    {
        if(null != dialog)
        {
            //show title
            final Episode bean = (Episode) seriesAdapter.getItem(selectedIndex);

            final String text =
                    "网络数据没有完全获得，请耐心等待";

            this.setTitle((null == bean) ? text : bean.getName());

			/*build the page buttons for the episode count*/
            if(null != this.seriesAdapter)
            {
                initPagesView(seriesAdapter.getSeriesCount());
            }
        }
    }
}
