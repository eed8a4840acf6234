package unnamed;

import static androidx.compose.ui.graphics.ColorKt.Color;

/**
 * Each swatch is computed once at class initialization by passing its literal to ColorFactory.of.
 * Many literals repeat, so editing one swatch leaves the others with the same literal unchanged.
 */
public abstract class ColorSwatches
{
    /**
     * Same literal as Swatch63.
     */
    public final static long Swatch01 = Color(4278217312L);
    /**
     * Same literal as Swatch06, Swatch10, Swatch14 and Swatch31.
     */
    public final static long Swatch02 = Color(4294967295L);
    /**
     * Same literal as Swatch39.
     */
    public final static long Swatch03 = Color(4288606948L);
    /**
     * Same literal as Swatch38. It differs by one from Swatch08, which shares its literal with
     * Swatch42.
     */
    public final static long Swatch04 = Color(4278210632L);
    public final static long Swatch05 = Color(4278217566L);
    public final static long Swatch06 = Color(4294967295L);
    /**
     * Same literal as Swatch43.
     */
    public final static long Swatch07 = Color(4288672482L);
    public final static long Swatch08 = Color(4278210631L);
    public final static long Swatch09 = Color(4282411062L);
    public final static long Swatch10 = Color(4294967295L);
    /**
     * Same literal as Swatch47.
     */
    public final static long Swatch11 = Color(4290834351L);
    /**
     * Same literal as Swatch46.
     */
    public final static long Swatch12 = Color(4280897568L);
    public final static long Swatch13 = Color(4287646275L);
    public final static long Swatch14 = Color(4294967295L);
    /**
     * Same literal as Swatch51.
     */
    public final static long Swatch15 = Color(4294957782L);
    /**
     * Same literal as Swatch50.
     */
    public final static long Swatch16 = Color(4285739821L);
    public final static long Swatch17 = Color(4294245368L);
    public final static long Swatch18 = Color(4279639324L);
    /**
     * Same literal as Swatch30.
     */
    public final static long Swatch19 = Color(4294245115L);
    /**
     * Same literal as Swatch67, and one more than Swatch18.
     */
    public final static long Swatch20 = Color(4279639325L);
    public final static long Swatch21 = Color(4292535525L);
    /**
     * Same literal as Swatch56 and Swatch59.
     */
    public final static long Swatch22 = Color(4282337353L);
    public final static long Swatch23 = Color(4285495674L);
    /**
     * Same literal as Swatch57.
     */
    public final static long Swatch24 = Color(4290693321L);
    /**
     * Same literal as Swatch60.
     */
    public final static long Swatch25 = Color(4278190080L);
    /**
     * Same literal as Swatch62.
     */
    public final static long Swatch26 = Color(4281020978L);
    public final static long Swatch27 = Color(4293718770L);
    /**
     * Same literal as Swatch36.
     */
    public final static long Swatch28 = Color(4286764488L);
    public final static long Swatch29 = Color(4292205531L);
    public final static long Swatch30 = Color(4294245115L);
    public final static long Swatch31 = Color(4294967295L);
    public final static long Swatch32 = Color(4293916149L);
    public final static long Swatch33 = Color(4293521391L);
    public final static long Swatch34 = Color(4293126634L);
    /**
     * Same literal as Swatch55 and Swatch61.
     */
    public final static long Swatch35 = Color(4292797668L);
    public final static long Swatch36 = Color(4286764488L);
    /**
     * One more than Swatch41.
     */
    public final static long Swatch37 = Color(4278204209L);
    public final static long Swatch38 = Color(4278210632L);
    public final static long Swatch39 = Color(4288606948L);
    public final static long Swatch40 = Color(4286830022L);
    public final static long Swatch41 = Color(4278204208L);
    public final static long Swatch42 = Color(4278210631L);
    public final static long Swatch43 = Color(4288672482L);
    public final static long Swatch44 = Color(4289057685L);
    public final static long Swatch45 = Color(4279318539L);
    public final static long Swatch46 = Color(4280897568L);
    public final static long Swatch47 = Color(4290834351L);
    public final static long Swatch48 = Color(4294948011L);
    public final static long Swatch49 = Color(4283833881L);
    public final static long Swatch50 = Color(4285739821L);
    public final static long Swatch51 = Color(4294957782L);
    public final static long Swatch52 = Color(4279112979L);
    public final static long Swatch53 = Color(4292732129L);
    /**
     * Same literal as Swatch64.
     */
    public final static long Swatch54 = Color(4279112725L);
    public final static long Swatch55 = Color(4292797668L);
    public final static long Swatch56 = Color(4282337353L);
    public final static long Swatch57 = Color(4290693321L);
    public final static long Swatch58 = Color(4287206291L);
    public final static long Swatch59 = Color(4282337353L);
    public final static long Swatch60 = Color(4278190080L);
    public final static long Swatch61 = Color(4292797668L);
    public final static long Swatch62 = Color(4281020978L);
    public final static long Swatch63 = Color(4278217312L);
    public final static long Swatch64 = Color(4279112725L);
    public final static long Swatch65 = Color(4281612859L);
    public final static long Swatch66 = Color(4278783760L);
    public final static long Swatch67 = Color(4279639325L);
    public final static long Swatch68 = Color(4279902497L);
    public final static long Swatch69 = Color(4280625964L);
    public final static long Swatch70 = Color(4281349686L);
}
