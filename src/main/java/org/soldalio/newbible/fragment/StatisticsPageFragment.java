/*
 * Shows one statistics page for a book group chosen by mode: 0 is all books, 1 is the Old
 * Testament, and anything else is the New Testament. The mode is set through setChapterMode or
 * restored from "modeParam" in the saved state. initActions sets up the list and starts two
 * streams from StatisticsDBService. The first loads the chapter list and then the read count for
 * each chapter. The second loads the header percentage, which drives the text and an animated
 * gauge. Each subscription is registered with addDisposable.
 */
package org.soldalio.newbible.fragment;

import amplified.bible.version.R;

import android.os.Bundle;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.List;

import org.soldalio.newbible.adapter.recycler.StatisticsPageAdapter;
import org.soldalio.newbible.model.StatisticsChapterModel;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.StatisticsDBService;
import org.soldalio.newbible.util.RxUtil;
import org.soldalio.newbible.view.CircleProgressView;
import org.soldalio.newbible.view.layoutmanager.StatisticsPageLayoutManager;

public class StatisticsPageFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.headerPercentTextView)
    TextView headerPercentTextView;
    @BindView(R.id.pageNameTextView)
    TextView pageNameTextView;
    @BindView(R.id.circleProgressView)
    CircleProgressView circleProgressView;
    @BindView(R.id.circleBackgroundProgressView)
    CircleProgressView circleBackgroundProgressView;

    private StatisticsDBService service;
    private StatisticsPageAdapter adapter;
    /**
     * Selects both the data queried from the service and the list title: 0, 1 or 2.
     */
    private int mode;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_statistics_page;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A positive mode already set by setChapterMode wins over saved state; zero falls through
        // to the saved value.
        if (mode > 0) {
            return;
        }
        mode = 0;
        int modeParam = 0;
        if (savedInstanceState != null) {
            modeParam = savedInstanceState.getInt("modeParam", 0);
        }
        // Saved values above 2 are clamped to 2; a missing value or a negative one leaves mode at
        // 0.
        if (modeParam == 1) {
            mode = 1;
        }
        if (modeParam >= 2) {
            mode = 2;
        }
    }

    @Override
    protected int getBackgroundColor() {
        // Both getters return transparent here, so the day/night choice only matters if a subclass
        // overrides them.
        return ContextCompat.getColor(getContext(), settings.isDayMode() ? getFragmentDayBackground() : getFragmentNightBackground());
    }

    public void setChapterMode(int mode) {
        this.mode = mode;
    }

    @Override
    protected void initActions() {
        recyclerView.setBackgroundColor(settings.getPageBgColor());
        // The service must be fetched before loadData, which subscribes to its observables.
        service = DaoServiceFactory.getInstance().getService(StatisticsDBService.class);
        recyclerView.setLayoutManager(new StatisticsPageLayoutManager(getContext()));
        adapter = new StatisticsPageAdapter();
        recyclerView.setAdapter(adapter);
        pageNameTextView.setText(getModeListTitle());
        loadData();
        prepareChart();
    }

    private void prepareChart() {
        circleBackgroundProgressView.setTextEnabled(false);
        circleBackgroundProgressView.setInterpolator(new AccelerateDecelerateInterpolator());
        // Both arcs share a 135-degree start, so the foreground progress is drawn over the
        // background track, which is fixed at 68 units.
        final float START_ANGLE = 135;
        circleBackgroundProgressView.setStartAngle(START_ANGLE);
        circleBackgroundProgressView.setProgress(68);
        circleProgressView.setTextEnabled(false);
        circleProgressView.setInterpolator(new AccelerateDecelerateInterpolator());
        circleProgressView.setStartAngle(START_ANGLE);
    }

    private void loadData() {
        addDisposable(service.readChaptersObservable(mode)
                .compose(RxUtil.applyNetSchedulers())
                .subscribe(this::readChaptersComplete));
        addDisposable(service.readHeaderObservable(mode)
                .compose(RxUtil.applyNetSchedulers())
                .subscribe(modelHeader -> {
                    // Double.toString keeps the decimal, so 50 percent shows as "50.0%".
                    String percent = Double.toString(modelHeader.getPercentCount()) + "%";
                    headerPercentTextView.setText(percent);
                    // the gauge arc covers 68 of the 100 progress units
                    float value = (float) (0.68 * modelHeader.getPercentCount());
                    // Values at or above 100 are clamped to the full 68-unit arc; for example, 50
                    // percent gives 34.
                    if (modelHeader.getPercentCount() >= 100) {
                        value = 68;
                    }
                    // The cast applies before the multiplication, so 12.7 percent gives a duration
                    // argument of 12 × 20 = 240.
                    circleProgressView.setProgressWithAnimation(value, (int) modelHeader.getPercentCount() * 20);
                    adapter.setHeaderModel(modelHeader);
                }));
    }

    /**
     * The chapter list is shown first; read counts then arrive one chapter at a time and update
     * the adapter as they are emitted.
     */
    private void readChaptersComplete(List<StatisticsChapterModel> models) {
        adapter.setModels(models);
        adapter.notifyDataSetChanged();
        addDisposable(service.getStatisticsObservable(models)
                .compose(RxUtil.applyNetSchedulers())
                .subscribe(chapterModel -> adapter.updateReadCount(chapterModel)));

    }

    /**
     * Any mode other than 0 or 1, including values above 2 set through setChapterMode, shows the
     * New Testament title.
     */
    private int getModeListTitle() {
        if (mode == 0) {
            return R.string.statistics_list_all_books;
        } else if (mode == 1) {
            return R.string.statistics_list_old_testament;
        } else {
            return R.string.statistics_list_new_testament;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (outState == null) {
            outState = new Bundle();
        }
        // Saved so that onCreate can restore the mode when the fragment is recreated.
        outState.putInt("modeParam", mode);
        super.onSaveInstanceState(outState);
    }

    protected int getFragmentDayBackground() {
        return android.R.color.transparent;
    }

    protected int getFragmentNightBackground() {
        return android.R.color.transparent;
    }
}
