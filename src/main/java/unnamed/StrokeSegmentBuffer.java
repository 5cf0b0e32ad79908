/*
 * Keeps one value per endStroke call, appended as 255 and decayed toward 0 by update.
 * setBoundaries turns the boundaries it receives into merged boundaries by joining adjacent
 * segments whose bounding boxes do not intersect. endStroke also adapts gapThreshold from the time
 * gap between the two newest stroke groups. update lowers the values segment by segment along the
 * merged boundaries, and isSegmentOpen reports whether the newest value is still above 0.
 */
package unnamed;

import java.util.ArrayList;

public final class StrokeSegmentBuffer implements SegmentationStrategy {
    /**
     * endStroke and update use the same positions to index strokeGroups, so this list is expected
     * to grow in step with the groups.
     */
    public final ArrayList<Integer> strokeStarts;
    public final ArrayList<Integer> strokeEnds;
    /**
     * update rewrites the last entry to strokeGroups.size() before it decays anything.
     */
    public final ArrayList<Integer> mergedBoundaries;
    public final HandwritingState state;
    /**
     * Smoothed gap in the units of stroke timestamps; it starts at 500, and reset leaves it
     * unchanged.
     */
    public int gapThreshold;

    public StrokeSegmentBuffer(HandwritingState state) {
        this.state = state;
        strokeStarts = new ArrayList<>();
        strokeEnds = new ArrayList<>();
        mergedBoundaries = new ArrayList<>();
        gapThreshold = 500;
    }

    @Override
    public final void endStroke() {
        strokeStarts.add(255);
        if (state.strokeGroups.size() > 1) {
            int GEQlater = strokeStarts.size() - 2;
            int later = strokeStarts.size() - 1;
            int gap;
            if (state.strokeGroups.get(GEQlater).strokes.size() == 0) {
                gap = -1;
            } else if (state.strokeGroups.get(later).strokes.size() == 0) {
                gap = -1;
            } else {
                gap = (int) (state.strokeGroups.get(later).strokes.get(0).timestamp
                    - state.strokeGroups.get(GEQlater).lastStroke().timestamp);
            }
            // Gaps above three times the threshold are ignored; otherwise the threshold moves 30%
            // toward the gap. With a threshold of 500, a gap of 1000 gives 650, while a gap of
            // 2000 exceeds 1500 and leaves 500.
            if (gap >= 0 && gap <= gapThreshold * 3) {
                gapThreshold = (int) (gap * 0.3f + gapThreshold * 0.7f);
            }
        }
    }

    @Override
    public final void reset() {
        strokeStarts.clear();
        strokeEnds.clear();
        mergedBoundaries.clear();
        state.reset();
    }

    @Override
    public final void logState() {
        StringBuilder message = new StringBuilder();
        message.append("<");
        for (int i = 0; i < strokeStarts.size(); i++) {
            message.append(strokeStarts.get(i)).append(",");
        }
        Object[] args = {message.append(">")};
        KeyboardLogger.flush();
    }

    @Override
    public final boolean isSegmentOpen() {
        // False on an empty list; otherwise true until update has decayed the newest entry to 0.
        return strokeStarts.size() > 0
                ? strokeStarts.get(strokeStarts.size() - 1) > 0 : false;
    }

    @Override
    public final boolean isReady() {
        return isSegmentOpen();
    }

    @Override
    public final void setBoundaries(int[] boundaries) {
        if (boundaries == null) {
            return;
        }
        // new list of boundaries
        strokeEnds.clear();
        for (int i = 0; i < boundaries.length; i++) {
            // Copying stops at the first value of 0 or below, so {3, 5, 0, 7} keeps 3 and 5.
            if (boundaries[i] <= 0) {
                break;
            }
            strokeEnds.add(boundaries[i]);
        }
        if (strokeEnds.size() == 0) {
            strokeEnds.add(state.strokeGroups.size());
        }
        // A last boundary past the existing groups discards the whole list in favour of one
        // segment covering all groups.
        if (strokeEnds.size()!=0 && strokeEnds.get(strokeEnds.size()-1)>state.strokeGroups.size()) {
            strokeEnds.clear();
            strokeEnds.add(state.strokeGroups.size());
        }
        // With a single boundary, the merged result is strokeGroups.size(), even when that
        // boundary was smaller.
        if (strokeEnds.size() == 1) {
            mergedBoundaries.clear();
            mergedBoundaries.add(state.strokeGroups.size());
        } else {
            mergedBoundaries.clear();
            // for each segment, union boxes
            ArrayList<BoundingBox> unionBoxes = new ArrayList<>();
            for (int i = 0; i < strokeEnds.size(); i++) {
                int startStroke;
                if (i == 0) {
                    startStroke = 0;
                } else {
                    startStroke = strokeEnds.get(i - 1);
                }
                int endStroke = strokeEnds.get(i);
                BoundingBox unionBox = new BoundingBox();
                for (int j = startStroke; j < endStroke; j++) {
                    // an empty box is replaced instead of unioned
                    unionBox = unionBox.coords[0] >= unionBox.coords[2] || unionBox.coords[1] >= unionBox.coords[3]
                            ? state.boxes.get(j) : unionBox.union(state.boxes.get(j));
                }
                unionBoxes.add(unionBox);
            }
            // segments whose boxes do not intersect the previous box are merged into it;
            // intersecting ones keep their boundary
            BoundingBox previousPlusOverlap = new BoundingBox();
            // Worked example with strokeEnds 3, 5, 8: if groups 0-2 and groups 3-4 have disjoint
            // boxes, the second segment is folded into the first and boundary 3 is dropped. If
            // groups 5-7 then intersect that combined box, boundary 5 is kept, and the 8 added
            // after the loop gives merged boundaries 5, 8. The first segment relies on a fresh
            // BoundingBox being empty, which skips the branch that reads strokeEnds at i - 1.
            for (int i = 0; i < unionBoxes.size(); i++) {
                BoundingBox thisBox = unionBoxes.get(i);

                if (!(previousPlusOverlap.coords[0] >= previousPlusOverlap.coords[2]
                        || previousPlusOverlap.coords[1] >= previousPlusOverlap.coords[3])) {
                    BoundingBox overlap;
                    // The strict comparisons treat boxes that only touch as intersecting here. The
                    // clipped overlap then has zero width and counts as empty below, so touching
                    // segments are merged.
                    if (thisBox.coords[0] > previousPlusOverlap.coords[2]
                        || thisBox.coords[2] < previousPlusOverlap.coords[0]
                        || thisBox.coords[1] > previousPlusOverlap.coords[3]
                        || thisBox.coords[3] < previousPlusOverlap.coords[1]) {
                        overlap = new BoundingBox(new float[] {0.0f, 0.0f, 0.0f, 0.0f});
                    } else {
                        overlap = new BoundingBox(thisBox.coords);

                        if (previousPlusOverlap.coords[0] > overlap.coords[0]) {
                            overlap.coords[0] = previousPlusOverlap.coords[0];
                        }
                        if (previousPlusOverlap.coords[2] < overlap.coords[2]) {
                            overlap.coords[2] = previousPlusOverlap.coords[2];
                        }
                        if (previousPlusOverlap.coords[1] > overlap.coords[1]) {
                            overlap.coords[1] = previousPlusOverlap.coords[1];
                        }
                        if (previousPlusOverlap.coords[3] < overlap.coords[3]) {
                            overlap.coords[3] = previousPlusOverlap.coords[3];
                        }
                    }

                    if (overlap.coords[0] >= overlap.coords[2] || overlap.coords[1] >= overlap.coords[3]) {
                        thisBox = previousPlusOverlap.union(thisBox);
                    } else {
                        mergedBoundaries.add(strokeEnds.get(i - 1));
                    }
                }

                previousPlusOverlap = thisBox;
            }

            mergedBoundaries.add(strokeEnds.get(strokeEnds.size() - 1));

            if (DebugFlags.enabled) {
                final StringBuilder debugMessage = new StringBuilder();
                debugMessage.append("Before merge <");
                for (int i = 0, n = strokeEnds.size(); i < n; i++) {
                    debugMessage.append(strokeEnds.get(i));
                    if (i != strokeEnds.size()) {
                        debugMessage.append(",");
                    }
                }

                debugMessage.append(">, after merge <");
                for (int value : mergedBoundaries) {
                    debugMessage.append(value);
                    if (value != state.strokeGroups.size()) {
                        debugMessage.append(",");
                    }
                }

                debugMessage.append(">");
                final String message = debugMessage.toString();
                KeyboardLogger.log(message);
            }
        }
    }

    @Override
    public final ArrayList<Integer> getStrokeStarts() {
        // Returns the live list, so changes the caller makes affect isSegmentOpen and update
        // directly.
        return strokeStarts;
    }

    @Override
    public final void update(float durationDecay) {
        // if no boundaries recorded so far, create one covering all stroke groups
        if (mergedBoundaries.size() == 0) {
            mergedBoundaries.add(state.strokeGroups.size());
        } else if (mergedBoundaries.get(mergedBoundaries.size() - 1) < state.strokeGroups.size()) {
            // Groups added since the last setBoundaries are absorbed into the final segment.
            mergedBoundaries.set(mergedBoundaries.size() - 1, state.strokeGroups.size());
        } else if (mergedBoundaries.get(mergedBoundaries.size() - 1) > state.strokeGroups.size()) {
            mergedBoundaries.clear();
            mergedBoundaries.add(state.strokeGroups.size());
        }
        // for each round bracketed by a boundary, decrease each value by a step
        int numRounds = mergedBoundaries.size();
        int lastTopRound;
        // Once idle past the timeout, every segment decays; before that, lastTopRound stops one
        // short and the newest segment keeps its values.
        if (System.currentTimeMillis() - state.lastTouchTime > state.idleTimeout) {
            lastTopRound = numRounds - 1;
        } else {
            lastTopRound = numRounds - 2;
        }
        int startI = 0;
        for (int i = 0; i < numRounds; i++) {
            // Stops at a boundary of 0 or beyond strokeStarts, where the entry at endI - 1 would
            // not exist.
            if (mergedBoundaries.get(i) > strokeStarts.size() || mergedBoundaries.get(i) == 0) {
                break;
            }
            int endI = mergedBoundaries.get(i);
            int firstEntropy = strokeStarts.get(endI - 1);
            // A non-zero entry and i at most lastTopRound keep step non-zero, so neither division
            // that follows divides by zero.
            if (firstEntropy != 0 && i <= lastTopRound) {
                float chars = 7650.0f / Math.max(state.overlay.h, 30.0f);
                // Segments further before lastTopRound get a larger divisor and so a smaller step,
                // which removes more per call. With chars at 30, a last entry of 255, lastTopRound
                // 1 and durationDecay 0.5, segment 0 has step 4.25 and drops 255 to 225, while
                // segment 1 has step 8.5 and drops 255 to 240.
                float step = firstEntropy / (chars * (lastTopRound - i + 1));

                int startingStart = startI;
                for (startI = startingStart; startI < endI; startI++) {
                    int oldStartTime = strokeStarts.get(startI);
                    int decayedRenderSteps = (int) (oldStartTime / step * durationDecay);
                    new StringBuilder(32).append("step for ")
                            .append(startI)
                            .append(":")
                            .append(decayedRenderSteps);
                    KeyboardLogger.verbose();
                    int newStartTime = Math.max(oldStartTime - decayedRenderSteps, 0);
                    strokeStarts.set(startI, newStartTime);
                }
            }
            // Moves startI to this boundary even when the segment was skipped, so the next segment
            // starts at its own first index.
            startI = mergedBoundaries.get(i);
        }
    }
}
