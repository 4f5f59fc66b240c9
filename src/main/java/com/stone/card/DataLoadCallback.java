/*
 * Runs when the benchmark request succeeds for one card. It builds one ChartLine from the returned
 * percentages, then swaps it into the card's line lists and redraws through restoreLines.
 */
package com.stone.card;

import com.garretro.portfolio.R;
import com.garretro.portfolio.bean.FundIndexEntity;
import com.garretro.portfolio.net.AsyncDataTask;
import com.garretro.portfolio.ui.widget.ChartLine;
import com.garretro.portfolio.ui.widget.chart.ChartPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes the benchmark index's one-year trend the card's compare line: it is cached, shown, and its
 * largest move from its first day widens the chart's range if need be.
 */
class DataLoadCallback extends AsyncDataTask<List<FundIndexEntity>> {
    private final CardItemView card;

    DataLoadCallback(CardItemView card) {
        this.card = card;
    }

    @Override
    public void onSucceed(List<FundIndexEntity> result) {
        // A null or empty result leaves the card's lines and peak untouched.
        if (result == null || result.isEmpty()) {
            return;
        }
        float first = result.get(0).getPercentage();
        // The peak is the largest distance from the first day's value and never falls below 0.
        // Percentages 2, 6 and −1 give distances 0, 4 and 3, so the peak is 4.
        float peak = 0;
        List<ChartPoint> points = new ArrayList<>();
        for (FundIndexEntity entity : result) {
            ChartPoint point = new ChartPoint();
            point.setDate(entity.getTradedate());
            point.setValue(entity.getPercentage());
            points.add(point);
            peak = Math.max(peak, Math.abs(entity.getPercentage() - first));
        }
        ChartLine line = new ChartLine();
        line.setLineColor(card.getResources().getColor(R.color.theme_yellow));
        line.setTitle(card.getResources().getString(R.string.card_benchmark_name));
        line.setDisplay(true);
        line.setStrokeWidth(card.getResources().getDimension(R.dimen.line_stroke_width_combination));
        line.setLineData(points);

        card.peakValue = peak;
        card.cachedLines.clear();
        card.cachedLines.add(line);
        // The old selection leaves lines before being replaced, so an earlier benchmark line
        // doesn't stay next to the new one. Afterwards the selection holds only the new line.
        card.lines.removeAll(card.selectedLines);
        card.selectedLines.clear();
        card.selectedLines.addAll(card.cachedLines);
        card.restoreLines();
    }
}
