/*
 * Click handler that flips an AudioLayer between paused and playing, going by its playing flag.
 */
package effect;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {

    final AudioLayer controller;

    ToggleClickListener(AudioLayer owner) {
        controller = owner;
    }

    @Override
    public void onClick(View view) {
        if(controller.playing) {
            controller.pause();
        } else {
            controller.play();
        }
    }

}
