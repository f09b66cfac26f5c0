/*
 * Lets the user pick follow-system, day or night theme, and applies a change only by restarting
 * the main screen. The screen first shows the stored mode. Tap handlers record a choice in
 * selectedMode through switchModeState, and updateModeViews redraws the toggle, the day/night
 * chooser and the check mark for that choice. The confirm button compares the choice with the mode
 * read when the screen was created. Only a real change opens a restart dialog, whose confirm
 * action relaunches MainTabActivity with the new mode as an extra.
 */
package com.evnonex.forum.activity.Setting;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evnonex.forum.MainTabActivity;
import com.evnonex.forum.R;
import com.evnonex.forum.base.BaseActivity;
import com.evnonex.forum.wedgit.ToggleButton;
import com.qianfanyun.base.wedgit.dialog.Custom2btnDialog;

import common.base.core.util.ThemeUtils;
import lib.base.util.drawable.DrawableTintUtil;

public class DarkThemeActivity extends BaseActivity {

    @BindView(R.id.tool_bar)
    public Toolbar toolbar;
    @BindView(R.id.rl_finish)
    public RelativeLayout rlFinish;
    @BindView(R.id.btn_sure)
    public Button btnSure;
    @BindView(R.id.tlb_follow_system)
    public ToggleButton tlbFollowSystem;
    @BindView(R.id.ll_choose)
    public LinearLayout llChoose;
    @BindView(R.id.tv_white)
    public TextView tvWhite;
    @BindView(R.id.tv_night)
    public TextView tvNight;
    /**
     * Read once when the instance is created, so it reflects the mode in force when the screen
     * opened, not later choices.
     */
    public int currentMode = ThemeUtils.getMode();
    // -100 表示尚未选择
    public int selectedMode = -100;
    /**
     * One check-mark drawable is moved between the two rows. It is built in init before any row
     * update, because updateModeViews attaches it directly.
     */
    public Drawable checkIcon;

    /**
     * 记录所选模式并刷新界面
     */
    private void switchModeState(int mode) {
        // Storing before redrawing keeps selectedMode in step with what the user sees; the confirm
        // button reads only this field.
        this.selectedMode = mode;
        updateModeViews(mode);
    }

    // -1 跟随系统，1 日间，2 夜间
    private void updateModeViews(int mode) {
        // Any value other than -1, 1 or 2 matches no case and leaves the views as the layout
        // defines them. Follow-system hides the chooser; day and night show it, put the single
        // check icon on one row and clear the other.
        switch (mode) {
            case -1:
                tlbFollowSystem.setToggleOn();
                llChoose.setVisibility(View.GONE);
                break;
            case 1:
                tlbFollowSystem.setToggleOff();
                llChoose.setVisibility(View.VISIBLE);
                tvWhite.setCompoundDrawables(null, null, checkIcon, null);
                tvNight.setCompoundDrawables(null, null, null, null);
                break;
            case 2:
                tlbFollowSystem.setToggleOff();
                llChoose.setVisibility(View.VISIBLE);
                tvNight.setCompoundDrawables(null, null, checkIcon, null);
                tvWhite.setCompoundDrawables(null, null, null, null);
                break;
        }
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_dark_theme);
        // Binding must follow setContentView because the views are looked up in the inflated
        // layout; the fields used below stay null until then.
        ButterKnife.bind(this);
        setSlideBack();
        // Tinted with the main skin color so the check mark matches the theme.
        checkIcon = DrawableTintUtil.tint(ContextCompat.getDrawable(this, R.mipmap.icon_private_check), getResources().getColor(R.color.qf_skin_color_main));
        // setCompoundDrawables uses the drawable's own bounds, so without this call the icon would
        // have zero size and not show.
        checkIcon.setBounds(0, 0, checkIcon.getMinimumWidth(), checkIcon.getMinimumHeight());
        // Shows the stored mode without touching selectedMode, so opening the screen and
        // confirming without changes just closes it.
        updateModeViews(currentMode);
        toolbar.setContentInsetsAbsolute(0, 0);
        rlFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A restart is offered only when the user picked something and it differs from the
                // start mode. Example: starting in day (1), tapping night sets 2 and the dialog
                // appears. Switching follow-system on and off again lands back on 1, so the button
                // just closes the screen.
                if (currentMode != selectedMode && selectedMode != -100) {
                    final Custom2btnDialog dialog = new Custom2btnDialog(mContext);
                    dialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // CLEAR_TOP brings the existing main screen forward. The restart and
                            // new_mode extras carry the request to restart with selectedMode.
                            Intent intent = new Intent(mContext, MainTabActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("restart", true);
                            intent.putExtra("new_mode", selectedMode);
                            startActivity(intent);
                            finish();
                        }
                    });
                    dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show("新的设置需要重启app才能生效", "确定", "取消");
                } else {
                    finish();
                }
            }
        });
        tlbFollowSystem.setOnToggleChanged(new ToggleButton.OnToggleChangedListener() {
            @Override
            public void onToggleChanged(boolean on) {
                // Turning follow-system off makes day (1) the choice by default.
                if (on) {
                    switchModeState(-1);
                } else {
                    switchModeState(1);
                }
            }
        });
        tvWhite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchModeState(1);
            }
        });
        tvNight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchModeState(2);
            }
        });
    }

    @Override
    public void setAppTheme() {

    }
}
