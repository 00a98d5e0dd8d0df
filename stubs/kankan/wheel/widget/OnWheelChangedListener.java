// Stand-in for the kankan android-wheel OnWheelChangedListener, only what this app uses.
package kankan.wheel.widget;

public interface OnWheelChangedListener {

    void onChanged(WheelView wheel, int oldValue, int newValue);
}
