package zenvador.com.parasoft.instrumentation.data.implementation;

import zenvador.com.parasoft.instrumentation.data.api.IEndStreamMarker;

/**
 * The marker is final and holds no state. Each call returns a new instance, so markers are never
 * shared.
 */
public final class EndStreamMarker implements IEndStreamMarker
{

    /**
     * Returns new instance of {@link IEndStreamMarker}.
     * 
     * @return new instance of {@link IEndStreamMarker}.
     */
    public static IEndStreamMarker getEndStreamMarkerInstance()
    {
        return new EndStreamMarker();
    }

    /**
     * Set version UID.
     */
    private static final long serialVersionUID = 1L;
}
