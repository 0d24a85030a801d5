package yanzhikai.ruler;

/**
 * Stand-in for the BooheeRuler library's RulerCallback: the ruler's scale, on every change.
 */
public interface RulerCallback {

    void onScaleChanging(float currentScale);
}
