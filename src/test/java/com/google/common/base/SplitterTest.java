package com.google.common.base;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The splitter the data package definitions use for their comma separated lists. */
@RunWith(RobolectricTestRunner.class)
public class SplitterTest {
  @Test
  public void keepsEmptyPartsUnlessOmitted() {
    assertEquals(Arrays.asList("a", "", "b", ""), Splitter.on(',').a_4("a,,b,"));
    assertEquals(Arrays.asList("a", "b"), Splitter.on(',').a().a_4("a,,b,"));
  }

  @Test
  public void splitsAtEachOccurrenceOfAStringSeparator() {
    assertEquals(Arrays.asList("x", "y=z", ""), Splitter.a("::").a_4("x::y=z::"));
  }
}
