/*
 * Holds typed references to the views of the read_ui_layout layout, so callers reach them as
 * fields instead of repeated id lookups. An instance comes from inflate, which builds the layout
 * and hands its root to bind, or from calling bind directly on a root already inflated from that
 * layout. bind looks up each child id in a fixed order, stops at the first one it cannot find and
 * throws a NullPointerException naming that id, so a binding it returns has every field non-null.
 * The speed pane is kept as a nested binding rather than a plain view, and the root LinearLayout
 * is reachable as rootView, rootLayout and getRootLayout.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

/**
 * Every field is public final and set only in the constructor, so a binding keeps pointing at the
 * same views for its whole life; inflating again yields a new, separate instance.
 */
public final class ReadUiLayoutBinding implements ViewBinding {
    /**
     * Top-level LinearLayout of the inflated layout; getRoot, getRootLayout and the rootLayout
     * field all return this same object when the binding comes from bind.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout linearLayouttop;

    @NonNull
    public final LinearLayout linearLayouttop1;

    @NonNull
    public final LinearLayout linearLayouttop2;

    @NonNull
    public final TextView textViewPercent;

    @NonNull
    public final TextView currentTime;

    @NonNull
    public final TextView currentTime2;

    @NonNull
    public final TextView currentTimemh;

    @NonNull
    public final ImageView imgStopWatch;

    @NonNull
    public final LinearLayout layoutExitRead;

    /**
     * Declared as plain View, so bind accepts any view class under this id, and callers get only
     * View methods unless they cast.
     */
    @NonNull
    public final View lineSpeaker;

    @NonNull
    public final View lineSpeed;

    @NonNull
    public final SeekBar listenProgressSeekBar;

    @NonNull
    public final LinearLayout llNewTimer;

    /**
     * Not a view but a second binding, built by LayoutSpeedPaneBinding.bind from the view found
     * under ll_speed; the speed pane's own views are reached through this object.
     */
    @NonNull
    public final LayoutSpeedPaneBinding llSpeed;

    @NonNull
    public final LinearLayout llTimeList;

    @NonNull
    public final TextView moreSpeaker;

    @NonNull
    public final ImageView newImageView03;

    @NonNull
    public final TextView offlineSetting;

    /**
     * Same reference as rootView when built by bind, typed as LinearLayout; both names stay valid
     * so either can be used.
     */
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final RecyclerView speaker;

    @NonNull
    public final Button time120;

    @NonNull
    public final Button time30;

    @NonNull
    public final Button time60;

    @NonNull
    public final Button time90;

    @NonNull
    public final Button timeCustom;

    @NonNull
    public final Button timeNotime;

    @NonNull
    public final RecyclerView tts;

    /**
     * Stores each argument as given without checking it; bind is the path that has already
     * verified every view is non-null and that rootLayout is the root itself.
     */
    public ReadUiLayoutBinding(
            @NonNull LinearLayout rootView,
            @NonNull LinearLayout linearLayouttop,
            @NonNull LinearLayout linearLayouttop1,
            @NonNull LinearLayout linearLayouttop2,
            @NonNull TextView textViewPercent,
            @NonNull TextView currentTime,
            @NonNull TextView currentTime2,
            @NonNull TextView currentTimemh,
            @NonNull ImageView imgStopWatch,
            @NonNull LinearLayout layoutExitRead,
            @NonNull View lineSpeaker,
            @NonNull View lineSpeed,
            @NonNull SeekBar listenProgressSeekBar,
            @NonNull LinearLayout llNewTimer,
            @NonNull LayoutSpeedPaneBinding llSpeed,
            @NonNull LinearLayout llTimeList,
            @NonNull TextView moreSpeaker,
            @NonNull ImageView newImageView03,
            @NonNull TextView offlineSetting,
            @NonNull LinearLayout rootLayout,
            @NonNull RecyclerView speaker,
            @NonNull Button time120,
            @NonNull Button time30,
            @NonNull Button time60,
            @NonNull Button time90,
            @NonNull Button timeCustom,
            @NonNull Button timeNotime,
            @NonNull RecyclerView tts) {
        this.rootView = rootView;
        this.linearLayouttop = linearLayouttop;
        this.linearLayouttop1 = linearLayouttop1;
        this.linearLayouttop2 = linearLayouttop2;
        this.textViewPercent = textViewPercent;
        this.currentTime = currentTime;
        this.currentTime2 = currentTime2;
        this.currentTimemh = currentTimemh;
        this.imgStopWatch = imgStopWatch;
        this.layoutExitRead = layoutExitRead;
        this.lineSpeaker = lineSpeaker;
        this.lineSpeed = lineSpeed;
        this.listenProgressSeekBar = listenProgressSeekBar;
        this.llNewTimer = llNewTimer;
        this.llSpeed = llSpeed;
        this.llTimeList = llTimeList;
        this.moreSpeaker = moreSpeaker;
        this.newImageView03 = newImageView03;
        this.offlineSetting = offlineSetting;
        this.rootLayout = rootLayout;
        this.speaker = speaker;
        this.time120 = time120;
        this.time30 = time30;
        this.time60 = time60;
        this.time90 = time90;
        this.timeCustom = timeCustom;
        this.timeNotime = timeNotime;
        this.tts = tts;
    }

    /**
     * Same object as getRoot but typed as LinearLayout, so callers can use LinearLayout methods
     * without a cast.
     */
    @NonNull
    public LinearLayout getRootLayout() {
        return rootView;
    }

    /**
     * ViewBinding contract: the view to pass to setContentView or add to a parent.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Resolves each required child by id in a fixed order, nesting one check inside the next so
     * the constructor runs only when all have been found. On the first null lookup the nested ifs
     * all fall through to the throw at the end, and no later id is looked up. The root must be a
     * LinearLayout, because it is cast to one both for rootLayout and for the constructor.
     */
    @NonNull
    public static ReadUiLayoutBinding bind(@NonNull View rootView) {
        // Holds the id being looked up at each step; after a failed lookup it still names the
        // missing view, which is how the throw at the end reports the right one.
        int id;
        {
            id = R.id.LinearLayouttop;
            // The generic result is cast to the declared type at this assignment, so a view of
            // another class under this id raises ClassCastException here instead of the
            // missing-view error.
            LinearLayout linearLayouttop = ViewBindings.findChildViewById(rootView, id);
            if (linearLayouttop != null) {
                id = R.id.LinearLayouttop1;
                LinearLayout linearLayouttop1 = ViewBindings.findChildViewById(rootView, id);
                if (linearLayouttop1 != null) {
                    id = R.id.LinearLayouttop2;
                    LinearLayout linearLayouttop2 = ViewBindings.findChildViewById(rootView, id);
                    if (linearLayouttop2 != null) {
                        id = R.id.TextViewPercent;
                        TextView textViewPercent = ViewBindings.findChildViewById(rootView, id);
                        if (textViewPercent != null) {
                            id = R.id.currentTime;
                            TextView currentTime = ViewBindings.findChildViewById(rootView, id);
                            if (currentTime != null) {
                                id = R.id.currentTime2;
                                TextView currentTime2 = ViewBindings.findChildViewById(rootView, id);
                                if (currentTime2 != null) {
                                    id = R.id.currentTimemh;
                                    TextView currentTimemh = ViewBindings.findChildViewById(rootView, id);
                                    if (currentTimemh != null) {
                                        id = R.id.img_stop_watch;
                                        ImageView imgStopWatch = ViewBindings.findChildViewById(rootView, id);
                                        if (imgStopWatch != null) {
                                            id = R.id.layout_exit_read;
                                            LinearLayout layoutExitRead = ViewBindings.findChildViewById(rootView, id);
                                            if (layoutExitRead != null) {
                                                id = R.id.line_speaker;
                                                View lineSpeaker = ViewBindings.findChildViewById(rootView, id);
                                                if (lineSpeaker != null) {
                                                    id = R.id.line_speed;
                                                    View lineSpeed = ViewBindings.findChildViewById(rootView, id);
                                                    if (lineSpeed != null) {
                                                        id = R.id.listen_progress_seekBar;
                                                        SeekBar listenProgressSeekBar = ViewBindings.findChildViewById(rootView, id);
                                                        if (listenProgressSeekBar != null) {
                                                            id = R.id.ll_newTimer;
                                                            LinearLayout llNewTimer = ViewBindings.findChildViewById(rootView, id);
                                                            if (llNewTimer != null) {
                                                                id = R.id.ll_speed;
                                                                // Fetched as a plain View because it is handed
                                                                // straight to the nested binding rather than stored
                                                                // itself.
                                                                View ll_speed = ViewBindings.findChildViewById(rootView, id);
                                                                if (ll_speed != null) {
                                                                    // Any exception thrown by the nested bind propagates
                                                                    // out of this method before the lookups after
                                                                    // ll_speed run.
                                                                    LayoutSpeedPaneBinding llSpeed = LayoutSpeedPaneBinding.bind(ll_speed);
                                                                    id = R.id.ll_time_list;
                                                                    LinearLayout llTimeList = ViewBindings.findChildViewById(rootView, id);
                                                                    if (llTimeList != null) {
                                                                        id = R.id.more_speaker;
                                                                        TextView moreSpeaker = ViewBindings.findChildViewById(rootView, id);
                                                                        if (moreSpeaker != null) {
                                                                            id = R.id.newImageView03;
                                                                            ImageView newImageView03 = ViewBindings.findChildViewById(rootView, id);
                                                                            if (newImageView03 != null) {
                                                                                id = R.id.offline_setting;
                                                                                TextView offlineSetting = ViewBindings.findChildViewById(rootView, id);
                                                                                if (offlineSetting != null) {
                                                                                    // the root view itself is also exposed as rootLayout
                                                                                    LinearLayout rootLayout = (LinearLayout) rootView;
                                                                                    id = R.id.speaker;
                                                                                    RecyclerView speaker = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (speaker != null) {
                                                                                        id = R.id.time_120;
                                                                                        Button time120 = ViewBindings.findChildViewById(rootView, id);
                                                                                        if (time120 != null) {
                                                                                            id = R.id.time_30;
                                                                                            Button time30 = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (time30 != null) {
                                                                                                id = R.id.time_60;
                                                                                                Button time60 = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (time60 != null) {
                                                                                                    id = R.id.time_90;
                                                                                                    Button time90 = ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (time90 != null) {
                                                                                                        id = R.id.time_custom;
                                                                                                        Button timeCustom = ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (timeCustom != null) {
                                                                                                            id = R.id.time_notime;
                                                                                                            Button timeNotime = ViewBindings.findChildViewById(rootView, id);
                                                                                                            if (timeNotime != null) {
                                                                                                                id = R.id.tts;
                                                                                                                // Last required lookup; reaching its non-null branch
                                                                                                                // means all views looked up before it were found.
                                                                                                                RecyclerView tts = ViewBindings.findChildViewById(rootView,
                                                                                                                        id);
                                                                                                                if (tts != null) {
                                                                                                                    // The root is cast again for the rootView parameter;
                                                                                                                    // it is the same object already stored as
                                                                                                                    // rootLayout.
                                                                                                                    return new ReadUiLayoutBinding((LinearLayout) rootView, linearLayouttop,
                                                                                                                            linearLayouttop1, linearLayouttop2, textViewPercent, currentTime,
                                                                                                                            currentTime2, currentTimemh, imgStopWatch, layoutExitRead,
                                                                                                                            lineSpeaker, lineSpeed, listenProgressSeekBar, llNewTimer, llSpeed,
                                                                                                                            llTimeList, moreSpeaker, newImageView03, offlineSetting, rootLayout,
                                                                                                                            speaker, time120, time30, time60, time90, timeCustom, timeNotime, tts);
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. Example: if currentTime2 is absent, id was
        // last set to R.id.currentTime2, every enclosing if fails, and the message ends with that
        // id's full resource name in package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates without a parent, so the root gets no layout parameters from a container and is not
     * attached anywhere.
     */
    @NonNull
    public static ReadUiLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates read_ui_layout and binds it; when attachToParent is true the root is also added as
     * the last child of parent.
     */
    @NonNull
    public static ReadUiLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching by itself while still letting parent
        // supply layout parameters, so the returned root is always the layout's own root rather
        // than the parent.
        View root = inflater.inflate(R.layout.read_ui_layout, parent, false);
        // With attachToParent true and a null parent, addView is called on null and throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // Any missing-view exception from bind is raised after the root has already been added to
        // parent when attachToParent is true.
        return bind(root);
    }

}
