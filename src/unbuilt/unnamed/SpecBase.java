/*
 * Adds no members of its own; all its behavior comes from AnimationSpecs.
 */
package unnamed;

public abstract class SpecBase extends AnimationSpecs
{

}
