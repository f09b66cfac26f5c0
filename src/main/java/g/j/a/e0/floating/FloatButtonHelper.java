/*
 * Builds floating-button settings from two server entity shapes and draws them into a FrameLayout
 * as a single draggable button (type 3) or an expandable FloatingActionsMenu (TYPE_TWO). The build
 * methods turn item lists, direct types and color codes into a FloatEntrance. showEntrance first
 * removes earlier float views, then inflates the matching layout, tags its root with
 * DRAGGED_LAYOUT_TAG and adds it. For menus, a hidden overlay from createContainer sits behind the
 * menu, FloatMenuListener toggles it, and bindScrollAnimation hides the expand button while a list
 * scrolls. The static dismissedIds list is shared by every call, so a closed entrance with a
 * non-zero id is skipped afterwards.
 */
package g.j.a.e0.floating;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evnonex.forum.R;
import com.evnonex.forum.wedgit.channel.coodinator.ScrollListenCoordinatorLayout;
import com.evnonex.forum.wedgit.viewdrag.FloatDragLayout;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.qianfanyidong.bury_point.BuryPointManager;
import com.qianfanyun.base.entity.FloatBtnEntity;
import com.qianfanyun.base.entity.infoflowmodule.InfoFlowFloatButtonEntity;
import com.qianfanyun.skinlibrary.bean.config.Entrance;
import com.qianfanyun.skinlibrary.bean.config.FloatEntrance;
import com.qianfanyun.skinlibrary.helper.ConfigHelper;
import com.qianfanyun.skinlibrary.resource.ResourcesHelper;

import app.base.common.DisplayConfig;
import app.base.common.ScreenUtils;
import lib.base.core.route.UrlRouter;
import lib.base.core.widget.click.ClickListener;
import lib.base.util.ActivityUtil;
import lib.base.util.DensityUtils;
import lib.base.util.LogUtils;
import lib.base.util.StringUtil;
import lib.base.util.drawable.DrawableTintUtil;
import lib.image.loader.ImageLoader;
import lib.statusbar.util.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 封装了悬浮按钮和聚合按钮两种UI；有分享需求时可传入ShareCallback回调执行分享
 */
public class FloatButtonHelper {


    private static final String TAG = "FloatButtonHelper";

    /**
     * Level values stored on a FloatEntrance: MODE_ONE for entrances built from FloatBtnEntity,
     * MODE_TWO for those built from an info-flow entity.
     */
    private static final int MODE_ONE = 1;
    private static final int MODE_TWO = 2;
    private static final int MODE_THREE = 3;

    /**
     * Type codes checked by showEntrance: TYPE_TWO selects the expandable menu, while the single
     * button is matched by the literal 3, not by TYPE_ONE.
     */
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;

    /**
     * Tags searched by hasFloatViews and removeFloatViews; both branches of showEntrance tag their
     * root with DRAGGED_LAYOUT_TAG.
     */
    public static final String FLOAT_BUTTON_TAG = "float_button";
    public static final String FLOAT_BUTTON_MENU_TAG = "float_button_menu";
    public static final String DRAGGED_LAYOUT_TAG = "dragged_framelayout";

    /**
     * Ids of entrances the user has closed; showEntrance returns early for any id found here. The
     * list is static, so it is shared across all layouts, and the close icons in showEntrance add
     * to it.
     */
    public static List<Integer> dismissedIds = new ArrayList<>();

    /**
     * Depth-first search in child order that returns the first ScrollListenCoordinatorLayout among
     * root's descendants (root itself is not tested), or null when there is none. A match deep in
     * an earlier subtree wins over a shallower one in a later sibling.
     */
    private static ScrollListenCoordinatorLayout findScrollCoordinator(ViewGroup root) {
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (child instanceof ScrollListenCoordinatorLayout) {
                return (ScrollListenCoordinatorLayout) child;
            }
            if (child instanceof ViewGroup) {
                ScrollListenCoordinatorLayout result = findScrollCoordinator((ViewGroup) child);
                if (result != null) {
                    return result;
                }
            }
        }
        return null;
    }

    /**
     * Same depth-first search as findScrollCoordinator, but for the first RecyclerView; a
     * RecyclerView's own children are never searched, because the match returns before recursing.
     */
    private static RecyclerView findRecyclerView(ViewGroup root) {
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (child instanceof RecyclerView) {
                return (RecyclerView) child;
            }
            if (child instanceof ViewGroup) {
                RecyclerView result = findRecyclerView((ViewGroup) child);
                if (result != null) {
                    return result;
                }
            }
        }
        return null;
    }

    /**
     * Builds the hidden overlay shown behind an expanded menu: a full-size FrameLayout holding a
     * background view half the screen high. A position containing "bottom" pins that view to the
     * bottom with float_bg. One containing "top" pins it to the top, below 50dp plus the
     * status-bar height (the offset the top menu positions use), with the rotated image. Any other
     * position gives an empty container. The container starts GONE, and FloatMenuListener makes it
     * visible.
     */
    private static FrameLayout createContainer(Context context, String position) {
        FrameLayout frameLayout = new FrameLayout(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        frameLayout.setLayoutParams(params);
        View bgView = new View(context);
        FrameLayout.LayoutParams bgParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Only the height is overridden, so the width stays MATCH_PARENT. Gravity is set on the
        // same params object after addView; it still takes effect because the view keeps that
        // object until layout.
        bgParams.height = ScreenUtils.getHeight() / 2;
        bgView.setLayoutParams(bgParams);
        if (position.contains("bottom")) {
            frameLayout.addView(bgView);
            bgParams.gravity = Gravity.BOTTOM;
            bgView.setBackgroundResource(R.mipmap.float_bg);
        }
        if (position.contains("top")) {
            frameLayout.addView(bgView);
            bgParams.gravity = Gravity.TOP;
            bgParams.topMargin = DensityUtils.dp2px(context, 50.0F) + StatusBarUtil.getStatusBarHeight(ActivityUtil.getTopActivity());
            bgView.setBackgroundResource(R.mipmap.float_bg_rotated);
        }
        frameLayout.setVisibility(View.GONE);
        return frameLayout;
    }

    /**
     * Maps a FloatBtnEntity to a FloatEntrance. With fold 0, only the first item becomes a single
     * button (type 3). With fold 1, every item becomes an Entrance of a TYPE_TWO menu. Any other
     * fold returns an entrance whose type is left unset. A null entity returns null.
     */
    public static FloatEntrance buildFromBtnEntity(FloatBtnEntity floatBtns, Context context) {
        if (floatBtns == null) {
            LogUtils.d(TAG, "floatBtns为空，不需要增加发布按钮");
            return null;
        }

        FloatEntrance floatEntrance = new FloatEntrance();
        if (floatBtns.getFold() == 0) {//悬浮按钮
            // Items after the first are ignored, and an empty list throws
            // IndexOutOfBoundsException here.
            FloatBtnEntity.ListEntity listEntity = floatBtns.getList().get(0);
            floatEntrance.setType(3);
            floatEntrance.setLevel(MODE_ONE);
            // A server icon and direct are used only when both are non-empty. Otherwise
            // direct_type picks a built-in icon and route; for example, direct_type 3 gives the
            // forum-publish icon and route. A code not listed, such as 6, leaves icon and direct
            // unset.
            if (!TextUtils.isEmpty(listEntity.getIcon()) && !TextUtils.isEmpty(listEntity.getDirect())) {
                floatEntrance.setIconUrl(listEntity.getIcon());
                floatEntrance.setDirect(listEntity.getDirect());
            } else {
                switch (listEntity.getDirect_type()) {
                    //发布视频
                    case 1:
                        // The icon is stored as the decimal text of the mipmap resource id and
                        // later resolved with ResourcesHelper.getMipmapDrawableByEntryName.
                        floatEntrance.setIcon(String.valueOf(R.mipmap.icon_camera_pai));
                        floatEntrance.setDirect("2131755142://paipublishvideo");
                        break;
                    //发布图片
                    case 2:
                        floatEntrance.setIcon(String.valueOf(R.mipmap.icon_album_pai));
                        floatEntrance.setDirect("2131755142://paipublish");
                        break;
                    //发布帖子
                    case 3:
                        floatEntrance.setIcon(String.valueOf(R.mipmap.icon_publish_forum));
                        floatEntrance.setDirect("2131755142://forumpublish?need_login=true");
                        break;
                    //去签到
                    case 4:
                        floatEntrance.setIcon(String.valueOf(R.mipmap.icon_sign_in));
                        floatEntrance.setDirect("https://api.example/store-view/assign/index");
                        break;
                    //发布信息
                    case 5:
                        floatEntrance.setIcon(String.valueOf(R.mipmap.icon_publishn_classify_info));
                        floatEntrance.setDirect("2131755142://publishclassify?need_login=true");
                        break;
                    //交朋友
                    case 7:
                        floatEntrance.setIcon(String.valueOf(R.mipmap.icon_make_friends));
                        floatEntrance.setDirect("2131755142://encounter?need_login=true");
                        break;
                    //分享
                    case 8:
                        // Share entries carry no route, so the button calls ShareCallback instead.
                        // The copied icon URL may be empty, since this branch runs whenever icon
                        // or direct is empty.
                        floatEntrance.setShare(true);
                        floatEntrance.setIconUrl(listEntity.getIcon());
                        break;
                }
            }
            // Color codes here are 0 (no tint), 1 (theme main color) and 2 (custom);
            // buildFromInfoFlow uses 1, 2 and 3 for the same meanings. A custom value gets a
            // leading '#' unless it already contains one, so "ff6600" becomes "#ff6600". Any other
            // code leaves bg_color unset.
            floatEntrance.setBg_color_type(listEntity.getIcon_color_type());
            switch (listEntity.getIcon_color_type()) {
                //不变色(原图)
                case 0:
                    floatEntrance.setBg_color("");
                    break;
                //主题色
                case 1:
                    floatEntrance.setBg_color(ConfigHelper.getColorMain(context));
                    break;
                //自定义
                case 2:
                    if (listEntity.getIcon_color().contains("#")) {
                        floatEntrance.setBg_color(listEntity.getIcon_color());
                    } else {
                        floatEntrance.setBg_color("#" + listEntity.getIcon_color());
                    }
                    break;
            }
        } else if (floatBtns.getFold() == 1) {//聚合按钮 TYPE_TWO
            // Menu mode: each list item, in order, becomes one menu Entrance.
            floatEntrance.setType(TYPE_TWO);
            floatEntrance.setLevel(MODE_ONE);

            List<Entrance> entrance_list = new ArrayList<>();
            for (int i = 0; i < floatBtns.getList().size(); i++) {
                FloatBtnEntity.ListEntity listEntity = floatBtns.getList().get(i);
                Entrance entrance = new Entrance();
                entrance.setDesc(listEntity.getText());

                if (!TextUtils.isEmpty(listEntity.getIcon()) && !TextUtils.isEmpty(listEntity.getDirect())) {
                    entrance.setIconUrl(listEntity.getIcon());
                    entrance.setDirect(listEntity.getDirect());
                } else {
                    switch (listEntity.getDirect_type()) {
                        //发布视频
                        case 1:
                            entrance.setIcon(String.valueOf(R.mipmap.icon_camera_pai));
                            entrance.setDirect("2131755142://paipublishvideo");
                            break;
                        //发布图片
                        case 2:
                            entrance.setIcon(String.valueOf(R.mipmap.icon_album_pai));
                            entrance.setDirect("2131755142://paipublish");
                            break;
                        //发布帖子
                        case 3:
                            entrance.setIcon(String.valueOf(R.mipmap.icon_publish_forum));
                            entrance.setDirect("2131755142://forumpublish?need_login=true");
                            break;
                        //去签到
                        case 4:
                            entrance.setIcon(String.valueOf(R.mipmap.icon_sign_in));
                            entrance.setDirect("https://api.example/store-view/assign/index");
                            break;
                        //发布信息
                        case 5:
                            entrance.setIcon(String.valueOf(R.mipmap.icon_publishn_classify_info));
                            entrance.setDirect("2131755142://publishclassify?need_login=true");
                            break;
                        //交朋友
                        case 7:
                            entrance.setIcon(String.valueOf(R.mipmap.icon_make_friends));
                            entrance.setDirect("2131755142://encounter?need_login=true");
                            break;
                        //分享
                        case 8:
                            entrance.setShare(true);
                            entrance.setIconUrl(listEntity.getIcon());
                            break;
                    }
                }


                // Same color mapping as the single button, but stored as each entry's tint instead
                // of bg_color.
                switch (listEntity.getIcon_color_type()) {
                    //不变色(原图)
                    case 0:
                        entrance.setTintColor("");
                        break;
                    //主题色
                    case 1:
                        entrance.setTintColor(ConfigHelper.getColorMain(context));
                        break;
                    //自定义
                    case 2:
                        if (listEntity.getIcon_color().contains("#")) {
                            entrance.setTintColor(listEntity.getIcon_color());
                        } else {
                            entrance.setTintColor("#" + listEntity.getIcon_color());
                        }
                        break;
                }
                entrance_list.add(entrance);
            }
            floatEntrance.setEntrance_list(entrance_list);

            // Menu background is the given bg with '#' added if missing, or the theme main color
            // when bg is empty. setupMenuItems parses it with Color.parseColor.
            if (!TextUtils.isEmpty(floatBtns.getBg())) {
                if (floatBtns.getBg().contains("#")) {
                    floatEntrance.setAggregation_bg_color(floatBtns.getBg());
                } else {
                    floatEntrance.setAggregation_bg_color("#" + floatBtns.getBg());
                }
            } else {
                floatEntrance.setAggregation_bg_color(ConfigHelper.getColorMain(context));
            }
        }

        return floatEntrance;
    }

    /**
     * 适用于信息流的设置
     */
    public static FloatEntrance buildFromInfoFlow(InfoFlowFloatButtonEntity infoFlowFloatButtonEntity, Context context) {
        // Exactly one item gives a single button (type 3, level MODE_TWO) that carries the item's
        // id; more than one gives a TYPE_TWO menu. Unlike buildFromBtnEntity, icon and direct are
        // copied as given, with no built-in fallback and no share marking.
        if (infoFlowFloatButtonEntity == null) {
            LogUtils.d(TAG, "floatBtns为空，不需要增加发布按钮");
            return null;
        }

        // Close, drag and position flags are copied for every outcome, including an empty item
        // list, which sets nothing else.
        FloatEntrance floatEntrance = new FloatEntrance();
        floatEntrance.setCan_close(infoFlowFloatButtonEntity.can_close);
        floatEntrance.setCan_drag(infoFlowFloatButtonEntity.can_drag);
        floatEntrance.setPosition(infoFlowFloatButtonEntity.position);

        if (infoFlowFloatButtonEntity.items.size() == 1) {//悬浮按钮
            floatEntrance.setLevel(MODE_TWO);
            InfoFlowFloatButtonEntity.ItemsBean listEntity = infoFlowFloatButtonEntity.items.get(0);
            floatEntrance.setType(3);
            floatEntrance.setIconUrl(listEntity.icon);
            floatEntrance.setDirect(listEntity.direct);
            floatEntrance.setPosition(infoFlowFloatButtonEntity.position);
            floatEntrance.setBg_color_type(listEntity.floating_color_type);
            floatEntrance.setId(listEntity.id);
            // Color codes are shifted by one from buildFromBtnEntity: 1 means no tint, 2 the theme
            // color, and 3 a custom value with '#' added if missing.
            switch (listEntity.floating_color_type) {
                //不变色(原图)
                case 1:
                    floatEntrance.setBg_color("");
                    break;
                //主题色
                case 2:
                    floatEntrance.setBg_color(ConfigHelper.getColorMain(context));
                    break;
                //自定义
                case 3:
                    if (listEntity.floating_color_value.contains("#")) {
                        floatEntrance.setBg_color(listEntity.floating_color_value);
                    } else {
                        floatEntrance.setBg_color("#" + listEntity.floating_color_value);
                    }
                    break;
            }
        } else if (infoFlowFloatButtonEntity.items.size() > 1) {//聚合按钮 TYPE_TWO
            // The menu entrance itself gets no id, so its close icon records no dismissal. Each
            // Entrance keeps its item's id for click tracking.
            floatEntrance.setType(TYPE_TWO);
            floatEntrance.setLevel(MODE_TWO);
            floatEntrance.setCan_close(infoFlowFloatButtonEntity.can_close);
            floatEntrance.setCan_drag(infoFlowFloatButtonEntity.can_drag);
            floatEntrance.setPosition(infoFlowFloatButtonEntity.position);

            List<Entrance> entrance_list = new ArrayList<>();
            for (InfoFlowFloatButtonEntity.ItemsBean listEntity : infoFlowFloatButtonEntity.items) {
                Entrance entrance = new Entrance();
                entrance.setDesc(listEntity.title);
                entrance.setId(listEntity.id);
                entrance.setIconUrl(listEntity.icon);
                entrance.setDirect(listEntity.direct);
                switch (listEntity.floating_color_type) {
                    //不变色(原图)
                    case 1:
                        entrance.setTintColor("");
                        break;
                    //主题色
                    case 2:
                        entrance.setTintColor(ConfigHelper.getColorMain(context));
                        break;
                    //自定义
                    case 3:
                        if (listEntity.floating_color_value.contains("#")) {
                            entrance.setTintColor(listEntity.floating_color_value);
                        } else {
                            entrance.setTintColor("#" + listEntity.floating_color_value);
                        }
                        break;
                }
                entrance_list.add(entrance);
            }
            floatEntrance.setEntrance_list(entrance_list);

            // Menu background comes from color, with a '#' prefix added if needed, falling back to
            // the theme main color when color is empty.
            if (!TextUtils.isEmpty(infoFlowFloatButtonEntity.color)) {
                if (infoFlowFloatButtonEntity.color.contains("#")) {
                    floatEntrance.setAggregation_bg_color(infoFlowFloatButtonEntity.color);
                } else {
                    floatEntrance.setAggregation_bg_color("#" + infoFlowFloatButtonEntity.color);
                }
            } else {
                floatEntrance.setAggregation_bg_color(ConfigHelper.getColorMain(context));
            }
        }

        return floatEntrance;
    }


    /**
     * Configures a given button the same way as the single-button branch of showEntrance. Normal
     * and pressed colors are 0 (transparent), so only the icon shows. The diameter is an eighth of
     * the screen width, so a 1080 px wide screen gives 135. A click reports the entrance id, then
     * shares or routes.
     */
    private static FloatingActionButton setupSingleButton(FloatingActionButton fab,
                                                          final Context context, final FloatEntrance floatEntrance,
                                                          final ShareCallback shareCallback,
                                                          ViewGroup.LayoutParams layoutParams) {


        fab.setLayoutParams(layoutParams);
        fab.setCircleSize(DisplayConfig.screenWidth / 8);
        fab.setIconFill(true);
        //默认的pressed和 normal 颜色
        fab.setColorPressed(0);
        fab.setColorNormal(0);
        // A remote icon is loaded into the button and the background cleared. If loading throws,
        // the trace is printed and the earlier background stays. Without a URL, the mipmap named
        // by the icon field is used, tinted when bg_color is non-empty.
        if (!TextUtils.isEmpty(floatEntrance.getIconUrl())) {
            try {
                ImageLoader.INSTANCE.load(fab, "" + floatEntrance.getIconUrl());
                fab.setBackground(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            String tintColor = floatEntrance.getBg_color();
            Drawable iconDrawable = ResourcesHelper.getMipmapDrawableByEntryName(context, floatEntrance.getIcon());
            if (TextUtils.isEmpty(tintColor)) {
                fab.setBackground(iconDrawable);
            } else {
                fab.setBackground(DrawableTintUtil.tint(iconDrawable, Color.parseColor(tintColor)));
            }
        }

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is recorded before the action. A share entrance with no callback falls
                // through to routing its direct.
                BuryPointManager.getInstance().moduleClick(String.valueOf(floatEntrance.getId()), "0");
                if (floatEntrance.isShare() && shareCallback != null) {
                    shareCallback.onShare();
                    return;
                }
                UrlRouter.route(context, floatEntrance.getDirect(), false);
            }
        });

        return fab;
    }

    /**
     * Returns true when a view tagged as float button, menu or dragged layout exists anywhere
     * under root, root included, because findViewWithTag searches the whole subtree. The search
     * repeats once per child; with no children the body never runs and the result is false.
     */
    public static boolean hasFloatViews(ViewGroup root) {
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.findViewWithTag(FLOAT_BUTTON_TAG);
            if (child != null) {
                return true;
            }
            child = root.findViewWithTag(FLOAT_BUTTON_MENU_TAG);
            if (child != null) {
                return true;
            }
            child = root.findViewWithTag(DRAGGED_LAYOUT_TAG);
            if (child != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Shows the entrance in layout, replacing any float views already there; rootIndex is passed
     * as -1.
     */
    public static void show(FloatEntrance floatEntrance, ShareCallback shareCallback, FrameLayout layout) {
        showEntrance(floatEntrance, shareCallback, layout, -1);
    }

    /**
     * Removing earlier float views first means a null or dismissed entrance still clears the old
     * button. Type 3 builds a draggable single button, TYPE_TWO builds a menu with an overlay, and
     * any other type adds nothing. The casts below require the inflated button and close icon to
     * carry RelativeLayout params.
     */
    public static void showEntrance(
            FloatEntrance floatEntrance,
            final ShareCallback shareCallback,
            final FrameLayout layout,
            int rootIndex
    ) {
        final Context context = layout.getContext();
        removeFloatViews(layout);
        if (floatEntrance == null) {
            return;
        }
        if (dismissedIds.contains(floatEntrance.getId())) {
            return;
        }
        removeFloatViews(layout);
        if (floatEntrance.getType() == 3) {//悬浮按钮
            // Inflated without a parent; its size comes from the MATCH_PARENT params passed to
            // addView below.
            View viewLLSingle = LayoutInflater.from(context).inflate(R.layout.layout_floating_single_view, null, false);
            final RelativeLayout viewSingle = viewLLSingle.findViewById(R.id.rl_view);
            final ImageView ivClose = viewLLSingle.findViewById(com.qianfan.baidu.R.id.iv_close);
            ivClose.setOnClickListener(new ClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    // Records the dismissal before removal, so a later showEntrance with the same
                    // id returns early. An entrance without an id (0) is removed only this time.
                    if (floatEntrance.getId() != 0) {
                        dismissedIds.add(floatEntrance.getId());
                    }

                    removeFloatViews(layout);
                }
            });

            FloatDragLayout dragLayout = viewLLSingle.findViewById(R.id.floatDragLayout);
            FloatingActionButton fab = viewLLSingle.findViewById(R.id.floatingActionMenu);
            // Same icon setup as setupSingleButton: transparent colors so the icon alone is
            // visible, and a diameter of an eighth of the screen width.
            fab.setIconFill(true);
            //默认的pressed和 normal 颜色
            fab.setColorPressed(0);
            fab.setColorNormal(0);
            fab.setCircleSize(DisplayConfig.screenWidth / 8);
            if (!TextUtils.isEmpty(floatEntrance.getIconUrl())) {
                try {
                    ImageLoader.INSTANCE.load(fab, "" + floatEntrance.getIconUrl());
                    fab.setBackground(null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                String tintColor = floatEntrance.getBg_color();
                Drawable iconDrawable = ResourcesHelper.getMipmapDrawableByEntryName(context, floatEntrance.getIcon());
                if (TextUtils.isEmpty(tintColor)) {
                    fab.setBackground(iconDrawable);
                } else {
                    fab.setBackground(DrawableTintUtil.tint(iconDrawable, Color.parseColor(tintColor)));
                }
            }

            // Tracking first, then share or route; a share entrance without a callback routes to
            // its direct instead.
            fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BuryPointManager.getInstance().moduleClick(String.valueOf(floatEntrance.getId()), "0");
                    if (floatEntrance.isShare() && shareCallback != null) {
                        shareCallback.onShare();
                        return;
                    }
                    UrlRouter.route(context, floatEntrance.getDirect(), false);
                }
            });
            // The drag layout gets the position string as configured. The close-icon handling
            // below matches it by substring, so "left-bottom" and "left-top" both take the left
            // path.
            dragLayout.setPostion(floatEntrance.getPosition());
            if (floatEntrance.isCan_close()) {
                ivClose.setVisibility(View.VISIBLE);
                // Left positions strip the close icon's horizontal anchors and indent the button
                // 10dp. Right positions anchor the close icon to the button's right edge with a
                // -10dp margin, so the two overlap, and zero the button's left margin. A position
                // with neither word keeps the layout file's rules.
                RelativeLayout.LayoutParams fabLayoutParams = (RelativeLayout.LayoutParams) fab.getLayoutParams();
                if (floatEntrance.getPosition().contains("left")) {
                    RelativeLayout.LayoutParams closeLayoutParams = (RelativeLayout.LayoutParams) ivClose.getLayoutParams();
                    closeLayoutParams.removeRule(RelativeLayout.RIGHT_OF);
                    closeLayoutParams.removeRule(RelativeLayout.LEFT_OF);
                    fabLayoutParams.leftMargin = DensityUtils.dp2px(ActivityUtil.getAppContext(), 10.0F);
                }
                if (floatEntrance.getPosition().contains("right")) {
                    RelativeLayout.LayoutParams closeLayoutParams = (RelativeLayout.LayoutParams) ivClose.getLayoutParams();
                    closeLayoutParams.removeRule(RelativeLayout.LEFT_OF);
                    closeLayoutParams.addRule(RelativeLayout.RIGHT_OF,R.id.floatingActionMenu);
                    closeLayoutParams.leftMargin = -DensityUtils.dp2px(ActivityUtil.getAppContext(), 10.0F);
                    fabLayoutParams.leftMargin = DensityUtils.dp2px(ActivityUtil.getAppContext(), 0.0F);
                }

                // The second argument is 75dp here and 65dp without the close icon, 10dp larger
                // when the icon is shown.
                dragLayout.setFloatView(viewSingle, DensityUtils.dp2px(ActivityUtil.getAppContext(), 75.0F));

            } else {
                ivClose.setVisibility(View.GONE);
                RelativeLayout.LayoutParams fabLayoutParams = (RelativeLayout.LayoutParams) fab.getLayoutParams();
                fabLayoutParams.topMargin = DensityUtils.dp2px(ActivityUtil.getAppContext(), 0.0F);

                dragLayout.setFloatView(viewSingle, DensityUtils.dp2px(ActivityUtil.getAppContext(), 65.0F));
            }

            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The tag lets removeFloatViews and hasFloatViews find this view later.
            viewLLSingle.setTag(DRAGGED_LAYOUT_TAG);
            layout.addView(viewLLSingle, layoutParams);
            // Drag settings are applied after the view is attached, then a new layout and redraw
            // are requested so they take effect.
            dragLayout.setCanDrag(floatEntrance.isCan_drag());
            dragLayout.setAttachEdge(true);
            dragLayout.setEdgeMargins(0, 0, 0, 0);
            dragLayout.setFinalOffsets(0);

            dragLayout.requestLayout();
            dragLayout.invalidate();
        } else if (floatEntrance.getType() == TYPE_TWO) {//聚合按钮
            // Menu mode. The menu is a square an eighth of the screen width wide, matching the
            // circle size of the item buttons in setupMenuItems.
            RelativeLayout view = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.layout_floating_actions_menu, null, false);
            FloatingActionsMenu menu = view.findViewById(R.id.floatingActionMenu);

            final ImageView ivClose = view.findViewById(com.qianfan.baidu.R.id.iv_close);

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) menu.getLayoutParams();
            layoutParams.width = DisplayConfig.screenWidth / 8;
            layoutParams.height = DisplayConfig.screenWidth / 8;

            RelativeLayout.LayoutParams closeLayoutParams = (RelativeLayout.LayoutParams) ivClose.getLayoutParams();

            // moveY is the menu's distance from the bottom or top edge, and moveX its distance
            // from the side. Only the exact positions right-bottom, right-top, left-bottom and
            // left-top are handled. Any other value leaves the menu and close icon without
            // alignment rules or margins.
            int moveY = DensityUtils.dp2px(context, 50.0F);
            int moveX = DensityUtils.dp2px(context, 16.0F);
            // Right positions expand items to the left, away from the edge; left positions expand
            // to the right.
            if (floatEntrance.getPosition().equals("right-bottom")) {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layoutParams.bottomMargin = moveY;
                layoutParams.rightMargin = moveX;

                menu.setDirection(FloatingActionsMenu.EXPAND_LEFT);

                closeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                closeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                // The close icon sits 5dp above the collapsed menu, and another 20dp higher when
                // any entry has a non-blank description. Example with dp2px at density 3 on a 1080
                // px screen: 150 + 135 + 15 = 300 px, or 360 px with a description. The right
                // margin is 48 - 15 = 33 px.
                boolean hasDec = false;
                for (Entrance entrance : floatEntrance.getEntrance_list()) {
                    if (!StringUtil.isBlank(entrance.getDesc())) {
                        hasDec = true;
                    }
                }
                if (hasDec) {
                    closeLayoutParams.bottomMargin = moveY + DisplayConfig.screenWidth / 8 + DensityUtils.dp2px(ActivityUtil.getTopActivity(), 5.0F) + DensityUtils.dp2px(ActivityUtil.getTopActivity(), 20.0F);
                } else {
                    closeLayoutParams.bottomMargin = moveY + DisplayConfig.screenWidth / 8 + DensityUtils.dp2px(ActivityUtil.getTopActivity(), 5.0F);
                }
                closeLayoutParams.rightMargin = moveX - DensityUtils.dp2px(ActivityUtil.getTopActivity(), 5.0F);
            }
            if (floatEntrance.getPosition().equals("right-top")) {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                // Top positions add 50dp plus the status-bar height to moveY, the same offset
                // createContainer gives the top overlay. The close icon's top margin is 5dp less
                // than the menu's, so it starts 5dp higher.
                layoutParams.topMargin = moveY + DensityUtils.dp2px(context, 50.0F) + StatusBarUtil.getStatusBarHeight(ActivityUtil.getTopActivity());
                layoutParams.rightMargin = moveX;

                menu.setDirection(FloatingActionsMenu.EXPAND_LEFT);

                closeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                closeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                closeLayoutParams.topMargin = DensityUtils.dp2px(context, 50.0F) + moveY + StatusBarUtil.getStatusBarHeight(ActivityUtil.getTopActivity()) - DensityUtils.dp2px(ActivityUtil.getTopActivity(), 5.0F);
                closeLayoutParams.rightMargin = moveX - DensityUtils.dp2px(ActivityUtil.getTopActivity(), 5.0F);
            }
            // Mirror of right-bottom on the left side, with the same bottom margins.
            if (floatEntrance.getPosition().equals("left-bottom")) {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParams.bottomMargin = moveY;
                layoutParams.leftMargin = moveX;

                menu.setDirection(FloatingActionsMenu.EXPAND_RIGHT);

                closeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                closeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                boolean hasDec = false;
                for (Entrance entrance : floatEntrance.getEntrance_list()) {
                    if (!StringUtil.isBlank(entrance.getDesc())) {
                        hasDec = true;
                    }
                }
                if (hasDec) {
                    closeLayoutParams.bottomMargin = moveY + DisplayConfig.screenWidth / 8 + DensityUtils.dp2px(ActivityUtil.getTopActivity(), 5.0F) + DensityUtils.dp2px(ActivityUtil.getTopActivity(), 20.0F);
                } else {
                    closeLayoutParams.bottomMargin = moveY + DisplayConfig.screenWidth / 8 + DensityUtils.dp2px(ActivityUtil.getTopActivity(), 5.0F);
                }
                closeLayoutParams.leftMargin = moveX - DensityUtils.dp2px(ActivityUtil.getTopActivity(), 5.0F);
            }
            // Mirror of right-top on the left side.
            if (floatEntrance.getPosition().equals("left-top")) {
                menu.setDirection(FloatingActionsMenu.EXPAND_RIGHT);

                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                layoutParams.topMargin = DensityUtils.dp2px(context, 50.0F) + moveY + StatusBarUtil.getStatusBarHeight(ActivityUtil.getTopActivity());
                layoutParams.leftMargin = moveX;

                closeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                closeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                closeLayoutParams.topMargin = moveY + DensityUtils.dp2px(context, 50.0F) + StatusBarUtil.getStatusBarHeight(ActivityUtil.getTopActivity()) - DensityUtils.dp2px(ActivityUtil.getTopActivity(), 5.0F);
                closeLayoutParams.leftMargin = moveX - DensityUtils.dp2px(ActivityUtil.getTopActivity(), 5.0F);
            }

            // The params were changed in place; setting them again makes the close icon lay out
            // with the new rules.
            ivClose.setLayoutParams(closeLayoutParams);

            ivClose.setOnClickListener(new ClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    // A menu has no id of its own (0): it is removed only this time.
                    if (floatEntrance.getId() != 0) {
                        dismissedIds.add(floatEntrance.getId());
                    }

                    removeFloatViews(layout);
                }
            });


            if (floatEntrance.isCan_close()) {
                ivClose.setVisibility(View.VISIBLE);
            } else {
                ivClose.setVisibility(View.GONE);
            }

            menu.setLayoutParams(layoutParams);
            // 聚合悬浮按钮展开时的覆盖层
            FrameLayout cover = createContainer(context, floatEntrance.getPosition());
            // The menu's own expand button is what scrolling hides and shows. The search runs on
            // layout, so the scrolling content must already be inside it for a listener to bind.
            View expandButton = menu.findViewById(R.id.fab_expand_menu_button);
            bindScrollAnimation(context, layout, expandButton);
            // Adds the item buttons and the listener that shows and hides cover as the menu
            // expands and collapses.
            setupMenuItems(context, floatEntrance, shareCallback, menu, cover);
            // 点击覆盖层收起菜单
            cover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    menu.collapse();
                }
            });
            view.setTag(DRAGGED_LAYOUT_TAG);
            // Index 0 makes the overlay the first child, so it is drawn beneath the menu and close
            // icon and gets only the taps outside them.
            view.addView(cover, 0);
            layout.addView(view);
        }
    }

    public static void showModule(com.qianfanyun.skinlibrary.bean.config.Module floatFun, ShareCallback shareCallback, FrameLayout frameLayout) {
        showModuleAt(floatFun, shareCallback, frameLayout, -1);
    }

    public static void showModuleAt(com.qianfanyun.skinlibrary.bean.config.Module floatFun, ShareCallback shareCallback, FrameLayout frameLayout, int rootIndex) {
        // A null module returns before anything is removed, so existing float views stay. A module
        // whose entrance is null instead clears them in showEntrance.
        if (floatFun == null) {
            return;
        }
        showEntrance(floatFun.getFloat_entrance(), shareCallback, frameLayout, rootIndex);
    }

    /**
     * Adds one button per entry to the menu, sharing the button size. The overlay cover is shown while
     * the menu is expanded, and tapping it collapses the menu.
     */
    private static void setupMenuItems(
            final Context context,
            final FloatEntrance floatEntrance,
            final ShareCallback shareCallback,
            final FloatingActionsMenu menu,
            final View cover) {
        // The main button's normal and pressed colors both come from aggregation_bg_color, which
        // must parse as a color; Color.parseColor throws IllegalArgumentException otherwise.
        menu.setAddButtonColorNormal(Color.parseColor(floatEntrance.getAggregation_bg_color()));
        menu.setAddButtonColorPressed(Color.parseColor(floatEntrance.getAggregation_bg_color()));
        int circleSize = DisplayConfig.screenWidth / 8;
        // Spacing is a third of the diameter, so 135 px buttons on a 1080 px screen are 45 px
        // apart.
        menu.setButtonSpacing(circleSize / 3);
        if (floatEntrance.getEntrance_list() != null) {
            for (final Entrance entrance : floatEntrance.getEntrance_list()) {
                FloatingActionButton fab = new FloatingActionButton(context);
                fab.setCircleSize(circleSize);
                // Blank descriptions get no title label.
                if (!StringUtil.isBlank(entrance.getDesc())) {
                    fab.setTitle(entrance.getDesc());
                }
                // Same icon rule as the single button, using each entry's own icon URL, mipmap
                // name and tint color.
                if (!TextUtils.isEmpty(entrance.getIconUrl())) {
                    try {
                        ImageLoader.INSTANCE.load(fab, entrance.getIconUrl());
                        fab.setBackground(null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    String tintColor = entrance.getTintColor();
                    Drawable iconDrawable = ResourcesHelper.getMipmapDrawableByEntryName(context, entrance.getIcon());
                    if (TextUtils.isEmpty(tintColor)) {
                        fab.setBackground(iconDrawable);
                    } else {
                        fab.setBackground(DrawableTintUtil.tint(iconDrawable, Color.parseColor(tintColor)));
                    }
                }

                fab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unlike the single button, the action runs first. The menu then
                        // collapses, which hides the overlay through FloatMenuListener, and the
                        // click is recorded with the entry's id.
                        if (entrance.isShare() && shareCallback != null) {
                            shareCallback.onShare();
                        } else {
                            UrlRouter.route(context, entrance.getDirect(), false);
                        }
                        menu.collapse();
                        BuryPointManager.getInstance().moduleClick(String.valueOf(entrance.getId()), String.valueOf(0));
                    }
                });
                menu.addButton(fab);
            }
        }
        // Registered after all buttons are added; it holds cover so expanding and collapsing can
        // show and hide it.
        menu.setOnFloatingActionsMenuUpdateListener(new FloatMenuListener(menu, cover, context));
    }

    /**
     * Detaches each tagged float view that is a direct child of root. findViewWithTag searches the
     * whole subtree, but removeView only detaches direct children, so a deeper tagged view stays.
     * The search repeats once per child index, removing at most one view per tag each pass, so
     * several views with one tag can be cleared.
     */
    public static void removeFloatViews(ViewGroup root) {
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.findViewWithTag(FLOAT_BUTTON_TAG);
            if (child != null) {
                root.removeView(child);
            }
            child = root.findViewWithTag(FLOAT_BUTTON_MENU_TAG);
            if (child != null) {
                root.removeView(child);
            }
            child = root.findViewWithTag(DRAGGED_LAYOUT_TAG);
            if (child != null) {
                root.removeView(child);
            }
        }
    }


    /**
     * Hides the menu's expand button while content in layout scrolls and shows it again when
     * scrolling stops. The first RecyclerView and the first ScrollListenCoordinatorLayout under
     * layout are both wired when present. Each callback checks visibility first, so repeated
     * scroll events do not restart the animation.
     */
    private static void bindScrollAnimation(Context context, FrameLayout layout, final View expandButton) {
        RecyclerView recyclerView = findRecyclerView(layout);
        if (recyclerView != null) {
            final Animation showAnim = FloatAnimations.showAnimation(context, null);
            final Animation hideAnim = FloatAnimations.hideAnimation(context, null);
            // The listener of an earlier menu on this list is replaced, kept under the expand
            // button's id.
            recyclerView.removeOnScrollListener((RecyclerView.OnScrollListener) recyclerView.getTag(R.id.fab_expand_menu_button));
            RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Dragging or settling counts as scrolling; only idle shows the button again.
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                        if (expandButton.getVisibility() != View.GONE) {
                            expandButton.setVisibility(View.GONE);
                            expandButton.startAnimation(hideAnim);
                        }
                    } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        if (expandButton.getVisibility() != View.VISIBLE) {
                            expandButton.setVisibility(View.VISIBLE);
                            expandButton.startAnimation(showAnim);
                        }
                    }
                }
            };
            // The listener is stored under the key the removal above reads, so the next menu bound
            // to this list can replace it.
            recyclerView.setTag(R.id.fab_expand_menu_button, scrollListener);
            recyclerView.addOnScrollListener(scrollListener);
        }
        ScrollListenCoordinatorLayout scrollCoordinator = findScrollCoordinator(layout);
        if (scrollCoordinator != null) {
            final Animation showAnim = FloatAnimations.showAnimation(context, null);
            final Animation hideAnim = FloatAnimations.hideAnimation(context, null);
            // The coordinator uses start and stop callbacks in place of RecyclerView scroll
            // states, with its own pair of animations.
            scrollCoordinator.setScrollListener(new ScrollListenCoordinatorLayout.ScrollListener() {
                @Override
                public void onScrollStart() {
                    if (expandButton.getVisibility() != View.GONE) {
                        expandButton.setVisibility(View.GONE);
                        expandButton.startAnimation(hideAnim);
                    }
                }

                @Override
                public void onScrollStop() {
                    if (expandButton.getVisibility() != View.VISIBLE) {
                        expandButton.setVisibility(View.VISIBLE);
                        expandButton.startAnimation(showAnim);
                    }
                }
            });
        }
    }

    /**
     * Given by callers that support sharing; share entries call it instead of routing. When it is
     * null, share entries route to their direct.
     */
    public interface ShareCallback {
        void onShare();
    }
}
