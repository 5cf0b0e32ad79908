/*
 * Gives seven MetricsType values shorter names without the HMM_ prefix. Each constant refers to
 * the same value, so reports made through either name are the same.
 */
package unnamed;

import com.google.android.apps.inputmethod.libs.framework.core.MetricsType;

/** The decoder's candidate and composing metrics types: the {@link MetricsType}s named HMM_. */
public interface CandidateMetricTypes {
  MetricsType CANDIDATE_SELECTED = MetricsType.HMM_CANDIDATE_SELECTED;
  MetricsType CHARACTERS_INPUTTED = MetricsType.HMM_CHARACTERS_INPUTTED;
  MetricsType COMPOSING_ABORTED = MetricsType.HMM_COMPOSING_ABORTED;
  MetricsType ENGINE_PREDICTION_IMPRESSION = MetricsType.HMM_ENGINE_PREDICTION_IMPRESSION;
  MetricsType TEXT_COMMITTED = MetricsType.HMM_TEXT_COMMITTED;
  /**
   * Named TEXT_COMMIT_DELETED here, while the MetricsType behind it is
   * HMM_TEXT_COMMITMENT_DELETED.
   */
  MetricsType TEXT_COMMIT_DELETED = MetricsType.HMM_TEXT_COMMITMENT_DELETED;
  MetricsType TEXT_COMPOSING_DELETED = MetricsType.HMM_TEXT_COMPOSING_DELETED;
}
