package com.stepcount;

/**
 * Told by StepService each time today's step count changes.
 */
public interface UpdateUiCallBack {
    /**
     * Receives today's total so far, not the steps since the last call.
     */
    void updateUi(int stepCount);
}
