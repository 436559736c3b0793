package com.bramerel.shape.editor.bost;

import mbanje.kurt.fabbutton.FabButton;

/**
 * Drives the progress ring of the download button: a spinning ring while a download runs, the
 * finished state once it ends.
 */
class ProgressHelper {

    private final FabButton button;

    ProgressHelper(FabButton button) {
        this.button = button;
    }

    /**
     * Shows the ring spinning for an unknown duration.
     */
    void startIndeterminate() {
        button.setIndeterminate(true);
        button.showProgress(true);
    }

    /**
     * Ends the ring and leaves the button in its finished state.
     */
    void stopDeterminate() {
        button.onProgressCompleted();
    }
}
