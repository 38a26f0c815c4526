/*
 * Full-screen bottom popup that shows a four-column grid of share targets and an optional
 * font-size panel. The constructor inflates the layout, fills in five platform keys and wires up
 * all listeners. The Builder then sets the click callback and the mode, which appends extra keys,
 * and shows the popup above the navigation bar. Clicking a platform key passes the key list and
 * position to the ItemClickListener and closes the popup. Clicking TEXTSIZE toggles the panel,
 * whose radio buttons and step controls save the chosen size to UserPreferences and post an
 * EventBus event.
 */
package com.dorvarel.ring.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorvarel.ring.MainApplication;
import com.dorvarel.ring.R;
import com.dorvarel.ring.business.UploadInfo;
import com.dorvarel.ring.business.UserPreferences;
import com.dorvarel.ring.image.ScreenUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SharePopup extends PopupWindow {
    //扩展：填入文字大小、复制链接
    public final static int MODE_DEFAULT = 1;
    /**
     * MODE_EXTENDED appends TEXTSIZE and COPYURL and MODE_MINIMAL appends TEXTSIZE only;
     * MODE_DEFAULT and any other value append nothing.
     */
    public final static int MODE_EXTENDED = 2;
    public final static int MODE_MINIMAL = 3;

    //字体大小
    public final static int TEXT_SIZE_SMALL = 14;
    /**
     * These are the sizes the four radio buttons map to, from smallest to largest. A stored value
     * outside these four matches no case in the switches below.
     */
    public final static int TEXT_SIZE_MEDIUM = 18;
    public final static int TEXT_SIZE_LARGE = 20;
    public final static int TEXT_SIZE_XLARGE = 22;

    private Activity activity;
    private View contentView;
    private RelativeLayout contentContainer;

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private ItemClickListener itemClickListener;
    private ShareAdapter adapter;
    private List<String> shareItems;
    private RelativeLayout backgroundView;
    private final LinearLayout textSizeLayout;
    private final RadioGroup radioGroup;
    private final RadioButton radioSmall;
    private final RadioButton radioMedium;
    private final RadioButton radioLarge;
    private final RadioButton radioXLarge;
    private TextView cancelText;
    private TextView lessText;
    private TextView addText;
    /**
     * Starts as MODE_DEFAULT. Builder.setMode writes this before the add methods read it.
     */
    private int mode = MODE_DEFAULT;
    /**
     * Tracks whether the font-size panel is shown. It starts false to match the GONE visibility
     * the constructor sets.
     */
    private boolean textSizeVisible=false;
    /**
     * Reads and stores the current text size. It comes from the application object, so the
     * Activity's Application must be a MainApplication or the cast throws.
     */
    private final UserPreferences settings;

    /**
     * Order matters here: views are looked up before initRecyclerView and bindListeners use them,
     * and checkCurrentRadio runs after bindListeners, so the group's change listener is already
     * attached when the saved size is checked.
     */
    public SharePopup(Activity activity) {
        super(activity);
        this.activity = activity;
        settings = ((MainApplication) this.activity.getApplication()).getUserPreferences();
        contentView = ((LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.view_bottom_share, null);
        recyclerView=contentView.findViewById(R.id.recyclerView);
        backgroundView=contentView.findViewById(R.id.rl_background);
        textSizeLayout=contentView.findViewById(R.id.rl_textsize);

        textSizeLayout.setVisibility(View.GONE);


        contentContainer=contentView.findViewById(R.id.rl_view);

        radioGroup = contentView.findViewById(R.id.radioGroup);
        radioSmall = contentView.findViewById(R.id.radio_01);
        radioMedium = contentView.findViewById(R.id.radio_02);
        radioLarge = contentView.findViewById(R.id.radio_03);
        radioXLarge = contentView.findViewById(R.id.radio_04);
        cancelText =contentView.findViewById(R.id.tv_cancel);
        lessText =contentView.findViewById(R.id.tv_less);
        addText =contentView.findViewById(R.id.tv_add);

        setContentView(contentView);
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.MATCH_PARENT);
        // Being focusable and outside-touchable lets a back press or an outside touch close the
        // window. With clipping off, the full-screen window may extend past the screen bounds.
        setFocusable(true);

        setOutsideTouchable(true);
        setClippingEnabled(false);

        ColorDrawable dw = new ColorDrawable(0x80000000);
        setBackgroundDrawable(dw);

        initRecyclerView();
        bindListeners();

        checkCurrentRadio();
    }

    /**
     * 选中当前的RadioButton
     */
    private void checkCurrentRadio() {
        // A saved size that matches none of the four constants leaves every button unchecked.
        switch (settings.getTextSize()) {
            case TEXT_SIZE_SMALL:
                radioSmall.setChecked(true);
                break;
            case TEXT_SIZE_MEDIUM:
                radioMedium.setChecked(true);
                break;
            case TEXT_SIZE_LARGE:
                radioLarge.setChecked(true);
                break;
            case TEXT_SIZE_XLARGE:
                radioXLarge.setChecked(true);
                break;
        }
    }

    /**
     * Reads the size applyTextSize has just saved, so it must run after that call. For example, a
     * saved 20 enlarges radioLarge. An unmatched size leaves the labels unchanged.
     */
    private void updateTextSizeRadio() {
        //当前字号对应的选项显示为16，其余为14
        switch (settings.getTextSize()) {
            case TEXT_SIZE_SMALL:
                radioSmall.setTextSize(16);
                radioMedium.setTextSize(14);
                radioLarge.setTextSize(14);
                radioXLarge.setTextSize(14);
                break;
            case TEXT_SIZE_MEDIUM:
                radioSmall.setTextSize(14);
                radioMedium.setTextSize(16);
                radioLarge.setTextSize(14);
                radioXLarge.setTextSize(14);
                break;
            case TEXT_SIZE_LARGE:
                radioSmall.setTextSize(14);
                radioMedium.setTextSize(14);
                radioLarge.setTextSize(16);
                radioXLarge.setTextSize(14);
                break;
            case TEXT_SIZE_XLARGE:
                radioSmall.setTextSize(14);
                radioMedium.setTextSize(14);
                radioLarge.setTextSize(14);
                radioXLarge.setTextSize(16);
                break;
        }
    }

    //初始化分享列表
    private void initRecyclerView() {
        // With four cells per row, the five default keys take two rows, and the seven keys of
        // MODE_EXTENDED still fit in two.
        layoutManager = new GridLayoutManager(activity,4);
        // addExtraItems and addTextSizeItem append to this list and then call notifyDataSetChanged
        // on the adapter built from it.
        shareItems = new ArrayList<>();
        shareItems.add("QQ");
        shareItems.add("QZONE");
        shareItems.add("WEIXIN");
        shareItems.add("WEIXIN_CIRCLE");
        shareItems.add("SINA");

        adapter=new ShareAdapter(R.layout.item_share_popup_item,shareItems);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 增加默认不显示的项
     */
    private void addExtraItems() {
        // In any mode other than MODE_EXTENDED nothing is appended, but the adapter is still
        // refreshed. Each call appends again.
        if (MODE_EXTENDED == mode) {
            shareItems.add("TEXTSIZE");
            shareItems.add("COPYURL");
        }
        adapter.notifyDataSetChanged();
    }

    private void addTextSizeItem() {
        if (MODE_MINIMAL == mode) {
            shareItems.add("TEXTSIZE");
        }
        adapter.notifyDataSetChanged();
    }

    //监听器在这
    private void bindListeners() {
        // Both the cancel text and the dimmed background area close the popup.
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        backgroundView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Every size change comes through here, whether tapped directly or made by the step
        // controls below. The size is saved and announced first, and then the labels are
        // emphasised again from the saved value.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radio_01:
                        applyTextSize(TEXT_SIZE_SMALL);
                        updateTextSizeRadio();
                        break;
                    case R.id.radio_02:
                        applyTextSize(TEXT_SIZE_MEDIUM);
                        updateTextSizeRadio();
                        break;
                    case R.id.radio_03:
                        applyTextSize(TEXT_SIZE_LARGE);
                        updateTextSizeRadio();
                        break;
                    case R.id.radio_04:
                        applyTextSize(TEXT_SIZE_XLARGE);
                        updateTextSizeRadio();
                        break;
                }
            }
        });

        //拦截内容区域的点击，避免触发背景的关闭
        contentContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Positions index into shareItems in the adapter's order. TEXTSIZE toggles the font panel
        // and keeps the popup open. Any other key is passed on with the whole list and its
        // position, and the popup then closes even if no listener was set.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if(shareItems.get(position).equals("TEXTSIZE")){
                    if(textSizeVisible){
                        textSizeVisible=false;
                        textSizeLayout.setVisibility(View.GONE);
                    }else{
                        textSizeVisible=true;
                        textSizeLayout.setVisibility(View.VISIBLE);
                    }
                }else{
                    if(itemClickListener!=null){
                        itemClickListener.onItemClick(shareItems,position);
                    }
                    dismiss();
                }
            }
        });

        // Steps one size down by checking the next-smaller button, which lets the RadioGroup
        // listener save it. For example, at 18 it checks radioSmall and 14 is saved.
        lessText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (settings.getTextSize()) {
                    case TEXT_SIZE_SMALL: //当前已小，不缩小
                        break;
                    case TEXT_SIZE_MEDIUM:
                        radioSmall.setChecked(true);
                        break;
                    case TEXT_SIZE_LARGE:
                        radioMedium.setChecked(true);
                        break;
                    case TEXT_SIZE_XLARGE:
                        radioLarge.setChecked(true);
                        break;
                }
            }
        });

        // Steps one size up the same way. For example, at 20 it checks radioXLarge and 22 is
        // saved.
        addText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (settings.getTextSize()) {
                    case TEXT_SIZE_SMALL:
                        radioMedium.setChecked(true);
                        break;
                    case TEXT_SIZE_MEDIUM:
                        radioLarge.setChecked(true);
                        break;
                    case TEXT_SIZE_LARGE:
                        radioXLarge.setChecked(true);
                        break;
                    case TEXT_SIZE_XLARGE: //当前已大，不增大
                        break;
                }
            }
        });
    }

    /**
     * 设置字体大小
     *
     * @param textSize
     */
    private void applyTextSize(int textSize) {
        // Saves before posting, so a subscriber that reads UserPreferences when the event arrives
        // sees the new size.
        settings.setTextSize(textSize);
        UploadInfo notify = new UploadInfo("text_size", 10001);
        EventBus.getDefault().post(notify);
    }

    /**
     * Creates the popup at once in its constructor. setItemClickListener and setMode configure it,
     * and show displays it; callers here chain show last. setMode is optional, and without it only
     * the five default keys appear.
     */
    public static class Builder {
        private Activity activity;
        private SharePopup popup;

        public Builder(Activity activity) {
            this.activity = activity;
            popup = new SharePopup(this.activity);
        }

        /**
         * Offsets the popup upward by the navigation bar height so the bottom-aligned content sits
         * above the bar. Negative values are clamped to zero: a height of 126 gives y = 126, and
         * -1 gives 0.
         */
        public Builder show(View parent) {
            int height = ScreenUtils.getNavigationBarHeight(activity);
            height = height <= 0 ? 0 : height;
            popup.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, height);
            return this;
        }

        public Builder setItemClickListener(ItemClickListener listener) {
            popup.itemClickListener = listener;
            return this;
        }

        /**
         * For example, setMode(MODE_EXTENDED) adds TEXTSIZE and COPYURL, and setMode(MODE_MINIMAL)
         * adds TEXTSIZE alone.
         */
        public Builder setMode(int mode) {
            // mode is set before items are added so the add methods' checks see it. MODE_DEFAULT
            // and unknown values go to addExtraItems, which then appends nothing.
            popup.mode = mode;
            if (MODE_MINIMAL == mode) {//精简模式，不显示拷贝等信息
                popup.addTextSizeItem();
            } else {
                popup.addExtraItems();
            }
            return this;
        }
    }

    /**
     * Receives the popup's own key list and the clicked position; callers read the key with
     * data.get(position).
     */
    public interface ItemClickListener {
        void onItemClick(List<String> data, int postion);
    }
}
