/*
 * Captures every argument of one ContentComposables.show call so that the same call can be run
 * again later. apply casts its first argument to UiComposer, does not use the second, and passes
 * the stored fields through unchanged along with the adjusted flags.
 */
package unnamed;

import kotlin.Unit;

/**
 * A function object that calls the content again with the captured arguments.
 */
public final class ContentWrapper implements BinaryFunction {


    @Override
    public final Object apply(Object composerArg, Object changedArg) {
        UiComposer $composer = (UiComposer) composerArg;
        // The lowest bit of flags is forced on before adjustFlags. Neither stored int is changed,
        // so every re-run starts from the same values.
        int $changed = ResultUtils.adjustFlags(flags | 1);
        // count is what is passed as the $default argument.
        int $default = ResultUtils.adjustFlags(count);

        ContentComposables.show(
                stateHolder,
                context,
                contentStart,
                contentEnd,
                innerContent,
                scope,
                weight,
                modifierSet,
                layoutSpec,
                measurePolicy,
                $composer,
                $changed,
                $default
        );

        // The call returns nothing useful, so Unit is returned to satisfy the function interface.
        return Unit.INSTANCE;
    }

    /**
     * The constructor only stores its arguments. Because every field is final, each apply repeats
     * exactly the same call.
     */
    public ContentWrapper(
            StateHolder stateHolder,
            ContentContext context,
            ContentSlot contentStart,
            ContentSlot contentEnd,
            BinaryFunction innerContent,
            ProviderSource scope,
            float weight,
            ModifierSet modifierSet,
            LayoutSpec layoutSpec,
            MeasureSpec measurePolicy,
            int flags,
            int count) {

        this.stateHolder = stateHolder;
        this.context = context;
        this.contentStart = contentStart;
        this.contentEnd = contentEnd;
        this.innerContent = innerContent;
        this.scope = scope;
        this.weight = weight;
        this.modifierSet = modifierSet;
        this.layoutSpec = layoutSpec;
        this.measurePolicy = measurePolicy;
        this.flags = flags;
        this.count = count;
    }

    public final StateHolder stateHolder;
    public final ContentContext context;
    public final ContentSlot contentStart;
    public final ContentSlot contentEnd;
    /**
     * The nested content lambda, passed on as it is on each re-run.
     */
    public final BinaryFunction innerContent;
    public final ProviderSource scope;
    public final float weight;
    public final ModifierSet modifierSet;
    public final LayoutSpec layoutSpec;
    public final MeasureSpec measurePolicy;
    /**
     * Raw changed flags. The lowest bit is ORed in only at call time.
     */
    public final int flags;
    public final int count;
}
