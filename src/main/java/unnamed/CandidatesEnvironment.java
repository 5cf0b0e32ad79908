/*
 * Host callbacks for the candidates controller: report state flags, request view refreshes, supply
 * the height scaling ratio.
 */
package unnamed;

import com.google.android.apps.inputmethod.libs.framework.core.metadata.KeyboardViewDef;

public interface CandidatesEnvironment {
    void changeState(long flags, boolean expanded);

    void setAlphabet(KeyEventKind keyboardType);

    void requestRefresh(KeyboardViewDef.Type keyboardViewType);

    float getHeightRatio();
}
