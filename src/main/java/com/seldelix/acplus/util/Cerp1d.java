package com.seldelix.acplus.util;

import java.util.ArrayList;

/**
 * Cosine interpolation of one value over time. Samples come in time order, about sampleInterval
 * seconds apart; only those in the last four intervals are kept. Before the first kept sample and
 * after the last one the nearest sample's value is returned, and 0 while there is none.
 */
public class Cerp1d {

    private final double sampleInterval;
    private final ArrayList<double[]> samples = new ArrayList<>();

    public Cerp1d(double sampleInterval) {
        this.sampleInterval = sampleInterval;
    }

    public synchronized void addSample(double value, double time) {
        // A sample at or before the last one replaces the samples it does not follow.
        while (!samples.isEmpty() && samples.get(samples.size() - 1)[0] >= time) {
            samples.remove(samples.size() - 1);
        }
        samples.add(new double[]{time, value});
        while (samples.size() > 2 && samples.get(0)[0] < time - 4 * sampleInterval) {
            samples.remove(0);
        }
    }

    public synchronized double getValueForTime(double time) {
        if (samples.isEmpty()) {
            return 0;
        }
        if (time <= samples.get(0)[0]) {
            return samples.get(0)[1];
        }
        for (int i = 1; i < samples.size(); i++) {
            double[] next = samples.get(i);
            if (time <= next[0]) {
                double[] previous = samples.get(i - 1);
                double mu = (time - previous[0]) / (next[0] - previous[0]);
                double weight = (1 - Math.cos(mu * Math.PI)) / 2;
                return previous[1] * (1 - weight) + next[1] * weight;
            }
        }
        return samples.get(samples.size() - 1)[1];
    }
}
