/*
 * Holds an enabled flag and a scale, with each accessor method locking the instance. For example,
 * getScale returns 1.0 for a stored scale of -1, but returns 0 and 1.5 unchanged.
 */
package app.ui;

/*
 * Holds a scale that only applies when it is not negative.
 */
public final class ScaleSettings {

    public boolean enabled;
    public float scale;

    public final synchronized float getScale()
    {
        if (!hasScale()) {
            return 1.0f;
        }
        return scale;
    }

    public final synchronized void setEnabled(final boolean enabled)
    {
        this.enabled = enabled;
    }

    public final synchronized void setScale(final float scale)
    {
        this.scale = scale;
    }

    public final synchronized boolean isEnabled()
    {
        return enabled;
    }

    public final boolean hasScale()
    {
        float current;
        synchronized (this) {
            current = scale;
        }
        // Zero counts as a set scale. Only negative values fall back.
        return 0.0f <= current;
    }

}
