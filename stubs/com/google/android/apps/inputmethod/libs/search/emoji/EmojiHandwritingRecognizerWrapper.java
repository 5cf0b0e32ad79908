// Stand-in for the emoji handwriting recognizer, a recognition engine that can't be had: it
// answers from the strokes' shape alone.
package com.google.android.apps.inputmethod.libs.search.emoji;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import unnamed.Candidate;
import unnamed.CandidateBuilder;
import unnamed.LifecycleListener;

/**
 * Stand-in for the emoji handwriting recognizer (a recognition engine this project does not have),
 * loaded by class name by EmojiHandwritingKeyboard. It answers from the strokes' shape alone: the
 * strokes are "x,y x,y ..." point lists (points apart by spaces or /) separated by '|'; one closed stroke gives round emoji, one
 * flat or upright stroke gives line emoji, anything else crossed ones.
 */
public final class EmojiHandwritingRecognizerWrapper
    implements LifecycleListener, Function<Object, List<Candidate>> {

  @Override
  public void onStart() {}

  @Override
  public void onStop() {}

  @Override
  public void onReset() {}

  @Override
  public List<Candidate> apply(Object strokes) {
    String[] lines = String.valueOf(strokes).trim().split("\\|");
    float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
    float[] first = null;
    float[] last = null;
    for (String line : lines) {
      for (String point : line.trim().split("[\\s/]+")) {
        String[] xy = point.split(",");
        if (xy.length != 2) {
          continue;
        }
        last = new float[] {Float.parseFloat(xy[0]), Float.parseFloat(xy[1])};
        first = first == null ? last : first;
        minX = Math.min(minX, last[0]);
        maxX = Math.max(maxX, last[0]);
        minY = Math.min(minY, last[1]);
        maxY = Math.max(maxY, last[1]);
      }
    }
    List<Candidate> candidates = new ArrayList<>();
    if (first == null) {
      return candidates;
    }
    float width = maxX - minX;
    float height = maxY - minY;
    String[] emoji;
    if (lines.length > 1) {
      emoji = new String[] {"❌", "➕", "✖"};
    } else if (Math.hypot(last[0] - first[0], last[1] - first[1]) < Math.max(width, height) / 4) {
      emoji = new String[] {"😀", "⭕", "🌕"};
    } else if (width > height * 3) {
      emoji = new String[] {"➖", "〰"};
    } else if (height > width * 3) {
      emoji = new String[] {"❗", "📏"};
    } else {
      emoji = new String[] {"↗", "📈"};
    }
    CandidateBuilder builder = new CandidateBuilder();
    for (String text : emoji) {
      builder.reset().text = text;
      candidates.add(builder.build());
    }
    return candidates;
  }
}
