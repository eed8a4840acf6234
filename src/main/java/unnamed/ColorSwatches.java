package unnamed;

import static androidx.compose.ui.graphics.ColorKt.Color;

/**
 * Each swatch is computed once at class initialization by passing its literal to Color.
 * Many literals repeat, so editing one swatch leaves the others with the same literal unchanged.
 */
public abstract class ColorSwatches
{
    /**
     * Same literal as DarkInversePrimary.
     */
    public final static long LightPrimary = Color(4278217312L);
    /**
     * Same literal as LightOnSecondary, LightOnTertiary, LightOnError and LightSurfaceContainerLowest.
     */
    public final static long LightOnPrimary = Color(4294967295L);
    /**
     * Same literal as DarkOnPrimaryContainer.
     */
    public final static long LightPrimaryContainer = Color(4288606948L);
    /**
     * Same literal as DarkPrimaryContainer. It differs by one from LightOnSecondaryContainer, which shares its literal with
     * DarkSecondaryContainer.
     */
    public final static long LightOnPrimaryContainer = Color(4278210632L);
    public final static long LightSecondary = Color(4278217566L);
    public final static long LightOnSecondary = Color(4294967295L);
    /**
     * Same literal as DarkOnSecondaryContainer.
     */
    public final static long LightSecondaryContainer = Color(4288672482L);
    public final static long LightOnSecondaryContainer = Color(4278210631L);
    public final static long LightTertiary = Color(4282411062L);
    public final static long LightOnTertiary = Color(4294967295L);
    /**
     * Same literal as DarkOnTertiaryContainer.
     */
    public final static long LightTertiaryContainer = Color(4290834351L);
    /**
     * Same literal as DarkTertiaryContainer.
     */
    public final static long LightOnTertiaryContainer = Color(4280897568L);
    public final static long LightError = Color(4287646275L);
    public final static long LightOnError = Color(4294967295L);
    /**
     * Same literal as DarkOnErrorContainer.
     */
    public final static long LightErrorContainer = Color(4294957782L);
    /**
     * Same literal as DarkErrorContainer.
     */
    public final static long LightOnErrorContainer = Color(4285739821L);
    public final static long LightBackground = Color(4294245368L);
    public final static long LightOnBackground = Color(4279639324L);
    /**
     * Same literal as LightSurfaceBright.
     */
    public final static long LightSurface = Color(4294245115L);
    /**
     * Same literal as DarkSurfaceContainerLow, and one more than LightOnBackground.
     */
    public final static long LightOnSurface = Color(4279639325L);
    public final static long LightSurfaceVariant = Color(4292535525L);
    /**
     * Same literal as DarkSurfaceVariant and DarkOutlineVariant.
     */
    public final static long LightOnSurfaceVariant = Color(4282337353L);
    public final static long LightOutline = Color(4285495674L);
    /**
     * Same literal as DarkOnSurfaceVariant.
     */
    public final static long LightOutlineVariant = Color(4290693321L);
    /**
     * Same literal as DarkScrim.
     */
    public final static long LightScrim = Color(4278190080L);
    /**
     * Same literal as DarkInverseOnSurface.
     */
    public final static long LightInverseSurface = Color(4281020978L);
    public final static long LightInverseOnSurface = Color(4293718770L);
    /**
     * Same literal as DarkPrimary.
     */
    public final static long LightInversePrimary = Color(4286764488L);
    public final static long LightSurfaceDim = Color(4292205531L);
    public final static long LightSurfaceBright = Color(4294245115L);
    public final static long LightSurfaceContainerLowest = Color(4294967295L);
    public final static long LightSurfaceContainerLow = Color(4293916149L);
    public final static long LightSurfaceContainer = Color(4293521391L);
    public final static long LightSurfaceContainerHigh = Color(4293126634L);
    /**
     * Same literal as DarkOnSurface and DarkInverseSurface.
     */
    public final static long LightSurfaceContainerHighest = Color(4292797668L);
    public final static long DarkPrimary = Color(4286764488L);
    /**
     * One more than DarkOnSecondary.
     */
    public final static long DarkOnPrimary = Color(4278204209L);
    public final static long DarkPrimaryContainer = Color(4278210632L);
    public final static long DarkOnPrimaryContainer = Color(4288606948L);
    public final static long DarkSecondary = Color(4286830022L);
    public final static long DarkOnSecondary = Color(4278204208L);
    public final static long DarkSecondaryContainer = Color(4278210631L);
    public final static long DarkOnSecondaryContainer = Color(4288672482L);
    public final static long DarkTertiary = Color(4289057685L);
    public final static long DarkOnTertiary = Color(4279318539L);
    public final static long DarkTertiaryContainer = Color(4280897568L);
    public final static long DarkOnTertiaryContainer = Color(4290834351L);
    public final static long DarkError = Color(4294948011L);
    public final static long DarkOnError = Color(4283833881L);
    public final static long DarkErrorContainer = Color(4285739821L);
    public final static long DarkOnErrorContainer = Color(4294957782L);
    public final static long DarkBackground = Color(4279112979L);
    public final static long DarkOnBackground = Color(4292732129L);
    /**
     * Same literal as DarkSurfaceDim.
     */
    public final static long DarkSurface = Color(4279112725L);
    public final static long DarkOnSurface = Color(4292797668L);
    public final static long DarkSurfaceVariant = Color(4282337353L);
    public final static long DarkOnSurfaceVariant = Color(4290693321L);
    public final static long DarkOutline = Color(4287206291L);
    public final static long DarkOutlineVariant = Color(4282337353L);
    public final static long DarkScrim = Color(4278190080L);
    public final static long DarkInverseSurface = Color(4292797668L);
    public final static long DarkInverseOnSurface = Color(4281020978L);
    public final static long DarkInversePrimary = Color(4278217312L);
    public final static long DarkSurfaceDim = Color(4279112725L);
    public final static long DarkSurfaceBright = Color(4281612859L);
    public final static long DarkSurfaceContainerLowest = Color(4278783760L);
    public final static long DarkSurfaceContainerLow = Color(4279639325L);
    public final static long DarkSurfaceContainer = Color(4279902497L);
    public final static long DarkSurfaceContainerHigh = Color(4280625964L);
    public final static long DarkSurfaceContainerHighest = Color(4281349686L);
}
