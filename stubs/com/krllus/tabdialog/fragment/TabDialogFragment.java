// Stand-in for krllus tabdialog (not served by any registry here): a dialog with a title, tabs over a pager of the given fragments and positive/negative buttons handed to those fragments.
package com.krllus.tabdialog.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.krllus.tabdialog.iface.INegativeButtonDialogListener;
import com.krllus.tabdialog.iface.IPositiveButtonDialogListener;
import com.krllus.tabdialog.iface.IViewPagerAdapterInterface;

public class TabDialogFragment extends DialogFragment {
    private static final String TITLE = "title";
    private static final String SUBTITLE = "subtitle";
    private static final String POSITIVE = "positive";
    private static final String NEGATIVE = "negative";
    private static final String CONTENT_HEIGHT = "content_height";
    private static final String BOTTOM_DIVIDER = "bottom_divider";
    private static final String CANCELABLE_OUTSIDE = "cancelable_outside";
    private static final String THEME = "theme";
    /** The request code handed to the button listeners; the builder sets none. */
    private static final int REQUEST_CODE = 0;

    private IViewPagerAdapterInterface tabs;

    public static Builder createBuilder(Context context, FragmentManager fragmentManager, IViewPagerAdapterInterface tabs) {
        return new Builder(fragmentManager, tabs);
    }

    public static class Builder {
        private final FragmentManager fragmentManager;
        private final IViewPagerAdapterInterface tabs;
        private final Bundle args = new Bundle();
        private boolean cancelable = true;
        private String tag;

        Builder(FragmentManager fragmentManager, IViewPagerAdapterInterface tabs) {
            this.fragmentManager = fragmentManager;
            this.tabs = tabs;
        }

        public Builder setTitle(int titleRes) {
            args.putInt(TITLE, titleRes);
            return this;
        }

        public Builder setSubTitle(int subtitleRes) {
            args.putInt(SUBTITLE, subtitleRes);
            return this;
        }

        public Builder setPositiveButtonText(int textRes) {
            args.putInt(POSITIVE, textRes);
            return this;
        }

        public Builder setNegativeButtonText(int textRes) {
            args.putInt(NEGATIVE, textRes);
            return this;
        }

        /** The tab content's height, from a dimension resource. */
        public Builder setContentHeightMaxSize(int dimenRes) {
            args.putInt(CONTENT_HEIGHT, dimenRes);
            return this;
        }

        public Builder showBottomDivider() {
            args.putBoolean(BOTTOM_DIVIDER, true);
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCancelableOnTouchOutside(boolean cancelable) {
            args.putBoolean(CANCELABLE_OUTSIDE, cancelable);
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder useCustomTheme(int themeRes) {
            args.putInt(THEME, themeRes);
            return this;
        }

        public TabDialogFragment show() {
            TabDialogFragment dialog = new TabDialogFragment();
            dialog.setArguments(args);
            dialog.tabs = tabs;
            dialog.setCancelable(cancelable);
            dialog.show(fragmentManager, tag);
            return dialog;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, requireArguments().getInt(THEME, 0));
        // The tabs come from the caller's object, which a recreated dialog no longer has.
        if (tabs == null) dismissAllowingStateLoss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(requireArguments().getBoolean(CANCELABLE_OUTSIDE, true));
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (tabs == null) return null;
        Context context = inflater.getContext();
        Bundle args = requireArguments();
        int pad = dp(16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(0, pad, 0, 0);
        if (args.containsKey(TITLE)) {
            TextView title = text(context, args.getInt(TITLE), 20);
            title.setTypeface(Typeface.DEFAULT_BOLD);
            root.addView(title);
        }
        if (args.containsKey(SUBTITLE)) root.addView(text(context, args.getInt(SUBTITLE), 14));

        TabLayout tabLayout = new TabLayout(context);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        root.addView(tabLayout);
        ViewPager pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        // Every page is resumed with the dialog, as the support library's pager did: the tabs load in onCreate and listen from onResume.
        pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return tabs.getItem(position);
            }

            @Override
            public int getCount() {
                return tabs.getCount();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabs.getTitle(position);
            }
        });
        int height = args.containsKey(CONTENT_HEIGHT) ? getResources().getDimensionPixelSize(args.getInt(CONTENT_HEIGHT)) : dp(320);
        root.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        tabLayout.setupWithViewPager(pager);

        if (args.getBoolean(BOTTOM_DIVIDER)) {
            View divider = new View(context);
            divider.setBackgroundColor(Color.LTGRAY);
            root.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(1)));
        }
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        if (args.containsKey(NEGATIVE)) {
            Button negative = new Button(context);
            negative.setText(args.getInt(NEGATIVE));
            negative.setOnClickListener(v -> onButton(false));
            buttons.addView(negative);
        }
        if (args.containsKey(POSITIVE)) {
            Button positive = new Button(context);
            positive.setText(args.getInt(POSITIVE));
            positive.setOnClickListener(v -> onButton(true));
            buttons.addView(positive);
        }
        root.addView(buttons);
        return root;
    }

    /** Hands the button to every tab fragment that listens for it; with none listening, the dialog closes. */
    private void onButton(boolean positive) {
        boolean handled = false;
        for (Fragment f : getChildFragmentManager().getFragments()) {
            if (positive && f instanceof IPositiveButtonDialogListener) {
                ((IPositiveButtonDialogListener) f).onPositiveButtonClicked(REQUEST_CODE, getDialog());
                handled = true;
            } else if (!positive && f instanceof INegativeButtonDialogListener) {
                ((INegativeButtonDialogListener) f).onNegativeButtonClicked(REQUEST_CODE, getDialog());
                handled = true;
            }
        }
        if (!handled) dismiss();
    }

    private TextView text(Context context, int textRes, int sizeSp) {
        TextView view = new TextView(context);
        view.setText(textRes);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setPadding(dp(24), 0, dp(24), dp(8));
        return view;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
