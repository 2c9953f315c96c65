/*
 * Runs the settings screen, which shows a preview panel above an expandable list of settings
 * sections. onCreate keeps the saved Bundle, and initActions uses it later, once the views are
 * bound, to restore the list's scroll position and which sections are expanded. initActions also
 * wires the adapter's listener so every settings change is passed to the SettingsExampleHolder,
 * which redraws the preview. onSaveInstanceState writes the layout-manager and adapter state that
 * the next onCreate and initActions read back. An argument flag can open the sound section and
 * scroll to it.
 */
package org.soldalio.newbible.fragment;

import amplified.bible.version.R;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bignerdranch.expandablerecyclerview.ExpandableRecyclerAdapter;

import org.soldalio.newbible.adapter.holder.SettingsHolderListener;
import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.adapter.recycler.SettingsExpandableAdapter;
import org.soldalio.newbible.util.AppUtil;
import org.soldalio.newbible.view.holder.SettingsExampleHolder;

public class SettingsFragment extends BaseFragment {

    @BindView(R.id.exampleRelativeLayout)
    RelativeLayout exampleRelativeLayout;
    @BindView(R.id.settingsView)
    RelativeLayout settingsView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.divider)
    View divider;

    private SettingsExpandableAdapter adapter;
    private SettingsExampleHolder settingsExampleHolder;
    private LinearLayoutManager layoutManager;
    private Parcelable layoutManagerState;
    private Bundle savedInstanceState;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept as a field because the adapter that consumes it only exists once initActions has
        // run.
        this.savedInstanceState = savedInstanceState;
        if (savedInstanceState != null) {
            // This key must match the one written in onSaveInstanceState.
            layoutManagerState = savedInstanceState.getParcelable("layoutManagerStateSettings");
        }
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_settings;
    }

    @Override
    protected void initActions() {
        mToolbar.setTitle(R.string.settings_title);

        divider.setBackgroundResource(settings.isDayMode() ? R.color.content_divider : R.color.divider_n);

        // A missing arguments Bundle and a missing key both mean no scrolling.
        boolean scrollToSoundSettings = getArguments() != null && getArguments().getBoolean("scrollToSoundSettings", false);

        // Inflated without attaching and then added by hand; the holder is built on the container,
        // so it finds the preview's views through it.
        View exampleView = LayoutInflater.from(getActivity()).inflate(R.layout.panel_settings_example, exampleRelativeLayout, false);
        exampleRelativeLayout.addView(exampleView);
        settingsExampleHolder = new SettingsExampleHolder(exampleRelativeLayout);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        BaseRecyclerViewAdapter.addTopSpaceDecoration(recyclerView, getDimenPixelSize(R.dimen.indent_large));
        BaseRecyclerViewAdapter.addBottomSpaceDecoration(recyclerView, getDimenPixelSize(R.dimen.indent_large));
        // Row callbacks are forwarded to the preview holder, except the TTS row, which opens the
        // device's text-to-speech settings.
        adapter = SettingsExpandableAdapter.create(new SettingsHolderListener() {
            @Override
            public void onSettingsChange() {
                settingsExampleHolder.onSettingsChange();
            }

            @Override
            public void onSettingsChange(boolean isDayMode) {
                settingsExampleHolder.onSettingsChange(isDayMode);
            }

            @Override
            public void onTtsDeviceSettingsViewClick() {
                AppUtil.onOpenTTSDeviceSettingsScreen(getActivity());
            }

        });
        adapter.setExpandCollapseListener(new ExpandableRecyclerAdapter.ExpandCollapseListener() {
            @Override
            public void onParentExpanded(int position) {
            }

            @Override
            public void onParentCollapsed(int position) {
                // When a color section collapses, the preview is reset to the day/night mode
                // currently stored in settings.
                if (adapter.isColorSection(position)) {
                    settingsExampleHolder.onSettingsChange(settings.isDayMode());
                }
            }
        });
        recyclerView.setAdapter(adapter);


        // Restored after setAdapter; the layout manager applies this pending state on its next
        // layout pass.
        if (layoutManagerState != null) {
            layoutManager.onRestoreInstanceState(layoutManagerState);
        }

        if (savedInstanceState != null) {
            adapter.onRestoreInstanceState(savedInstanceState);
        }

        // Runs after the restores, so a requested jump to the sound section takes precedence over
        // the restored scroll position.
        scrollToSoundSettings(scrollToSoundSettings);
    }

    /**
     * Does nothing when the flag is false or when the adapter reports a negative position, meaning
     * it has no sound section.
     */
    private void scrollToSoundSettings(boolean isScroll) {
        if (!isScroll) {
            return;
        }
        int soundPosition = adapter.getSoundPosition();
        if (soundPosition < 0) {
            return;
        }

        // The section is expanded before scrolling so that its children are already in the list
        // when it comes into view.
        adapter.expandParent(soundPosition);
        recyclerView.scrollToPosition(soundPosition);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (outState == null) {
            outState = new Bundle();
        }
        // layoutManager is still null if initActions never ran, and then no scroll state is
        // written.
        if (layoutManager != null)
            outState.putParcelable("layoutManagerStateSettings", layoutManager.onSaveInstanceState());
        super.onSaveInstanceState(outState);
        if (adapter != null) {
            adapter.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onDestroy() {

        // The holder exists only after initActions, so the null check covers a fragment destroyed
        // before its view was set up.
        if (settingsExampleHolder != null) {
            settingsExampleHolder.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    protected int getFragmentTheme() {
        return R.style.SettingsFragment;
    }

}
