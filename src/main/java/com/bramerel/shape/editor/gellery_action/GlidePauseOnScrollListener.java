package com.bramerel.shape.editor.gellery_action;

import com.bumptech.glide.Glide;

import cn.finalteam.galleryfinal.PauseOnScrollListener;

/**
 * Pauses Glide's requests while the picker's grid scrolls and resumes them when it stops.
 */
public class GlidePauseOnScrollListener extends PauseOnScrollListener {

    public GlidePauseOnScrollListener(boolean pauseOnScroll, boolean pauseOnFling) {
        super(pauseOnScroll, pauseOnFling);
    }

    @Override
    public void resume() {
        if (getActivity() != null) {
            Glide.with(getActivity()).resumeRequests();
        }
    }

    @Override
    public void pause() {
        if (getActivity() != null) {
            Glide.with(getActivity()).pauseRequests();
        }
    }
}
