/*
 * Measure policy whose kind byte selects one of three layouts: kind 0 fills the maximum
 * constraints, kind 1 lays out a slider's thumb and track, and any other kind sizes around an
 * optional "text" child. The data field holds kind-specific input: the slider state for kind 1,
 * and for the last kind a value whose nullness decides whether a text child is looked up. Each
 * branch measures the children it needs, computes a size and returns scope.layout with a placement
 * action that positions them later.
 */
package unnamed;

import java.util.List;

public final class MeasurePolicyImpl implements MeasurePolicy {
    public final byte kind;
    public final Object data;

    @Override
    public final MeasureResult measure(MeasureScope scope, List measurables, long constraints) {
        byte kind = this.kind;
        Object data = this.data;
        EmptyAlignmentLines noLines = EmptyAlignmentLines.INSTANCE;
        switch(kind) {
            case 0: {
                // Takes the largest size the constraints allow and leaves child placement to
                // PlacementAction.
                return scope.layout(Constraints.maxWidth(constraints), Constraints.maxHeight(constraints), noLines, new PlacementAction(measurables, this, (byte) 1));
            }
            case 1: {
                SliderState state = (SliderState) data;
                float[] tickFractions = state.tickFractions;
                Orientation orientation = state.orientation;
                int size = measurables.size();
                for (int i = 0; i < size; i++) {
                    Measurable thumbMeasurable = (Measurable) measurables.get(i);
                    if (ComponentRoles.roleOf(thumbMeasurable) == ComponentRole.THUMB) {
                        // The thumb is measured first, with the incoming constraints unchanged.
                        Placeable thumb = thumbMeasurable.measure(constraints);
                        int trackCount = measurables.size();
                        for (int j = 0; j < trackCount; j++) {
                            Measurable trackMeasurable = (Measurable) measurables.get(j);
                            if (ComponentRoles.roleOf(trackMeasurable) == ComponentRole.TRACK) {
                                Orientation vertical = Orientation.Vertical;
                                Placeable track;
                                if (orientation == vertical) {
                                    // The track's height is offset by minus the thumb height so
                                    // thumb plus track fit the incoming height; the horizontal
                                    // branch does the same with widths.
                                    track = trackMeasurable.measure(Constraints.copy(ConstraintsUtil.offset(0, -thumb.height, constraints), 0, 0, 0, 0, 14));
                                } else {
                                    track = trackMeasurable.measure(Constraints.copy(ConstraintsUtil.offset(-thumb.width, 0, constraints), 0, 0, 0, 0, 11));
                                }
                                Position thumbY = new Position();
                                float fraction = state.valueFraction();
                                if (!Objects2.areEqualFloat(fraction, tickFractions.length == 0 ? null : Float.valueOf(tickFractions[0]))) {
                                    Objects2.areEqualFloat(fraction, Lists.firstOrNull(tickFractions));
                                }
                                track.get(SliderAlignmentLine.INSTANCE);
                                int width;
                                int height;
                                int trackX;
                                int trackY;
                                int thumbX;
                                if (orientation == vertical) {
                                    // Vertical example: a 20x20 thumb, a 4x200 track and fraction
                                    // 0.25 give width 20, height 220, trackX 8, trackY 10, thumbX
                                    // 0 and thumbY round(200*0.25)=50.
                                    width = Math.max(track.width, thumb.width);
                                    int thumbHeight = thumb.height;
                                    int trackHeight = track.height;
                                    height = thumbHeight + trackHeight;
                                    trackX = (width - track.width) / 2;
                                    trackY = thumbHeight / 2;
                                    thumbX = (width - thumb.width) / 2;
                                    thumbY.value = MathUtil.round(trackHeight * fraction);
                                } else {
                                    // Horizontal example: a 20x20 thumb, a 200x4 track and
                                    // fraction 0.5 give width 220, height 20, trackX 10, trackY 8,
                                    // thumbX 100 and thumbY 0. The track is shifted by half a
                                    // thumb so that fraction 0 puts the thumb's center at the
                                    // track start.
                                    width = thumb.width + track.width;
                                    height = Math.max(track.height, thumb.height);
                                    trackX = thumb.width / 2;
                                    trackY = (height - track.height) / 2;
                                    thumbX = MathUtil.round(track.width * fraction);
                                    thumbY.value = (height - thumb.height) / 2;
                                }
                                // Stores the computed size in the slider state.
                                state.sizeX.setValue(width);
                                state.sizeY.setValue(height);
                                return scope.layout(width, height, noLines, new SliderPlacement(track, trackX, trackY, thumb, thumbX, thumbY));
                            }
                        }
                        // Reached when a thumb exists but no child has the track role.
                        Collections.fail("Collection contains no element matching the predicate.");
                        Unreachable.raise();
                        return null;
                    }
                }
                // Reached when no child has the thumb role.
                Collections.fail("Collection contains no element matching the predicate.");
                Unreachable.raise();
                return null;
            }
            default: {
                Placeable text;
                // A non-null data value requires a "text" child; if none is found, measurement
                // fails.
                if (data != null) {
                    int size = measurables.size();
                    int i = 0;
                    while (true) {
                        if (i >= size) {
                            Collections.fail("Collection contains no element matching the predicate.");
                            Unreachable.raise();
                            return null;
                        }
                        Measurable measurable = (Measurable) measurables.get(i);
                        if (Objects2.areEqual(ComponentRoles.roleOf(measurable), "text")) {
                            text = measurable.measure(Constraints.copy(constraints, 0, 0, 0, 0, 11));
                            break;
                        }
                        i++;
                    }
                } else {
                    text = null;
                }
                // The width is the text width, or 0 without text.
                int width = Math.max(text != null ? text.width : 0, 0);
                int minHeight = scope.getMinHeight(Sizes.MIN);
                int textHeight = 0 + (text != null ? text.height : 0);
                // Example: a minimum of 48, a maximum of 24 and text 16 high give max(48, 40) =
                // 48.
                int height = Math.max(minHeight, scope.getMaxHeight(Sizes.MAX) + textHeight);
                // Baselines are read only from measured text and stay null otherwise.
                Integer firstBaseline = text != null ? Integer.valueOf(text.get(BaselineKeys.FIRST)) : null;
                Integer lastBaseline = text != null ? Integer.valueOf(text.get(BaselineKeys.LAST)) : null;
                return scope.layout(width, height, noLines, new LabeledPlacement(text, null, scope, width, height, firstBaseline, lastBaseline));
            }
        }
    }

    public MeasurePolicyImpl(Object data, byte kind) {
        super();
        this.kind = kind;
        this.data = data;
    }
}
