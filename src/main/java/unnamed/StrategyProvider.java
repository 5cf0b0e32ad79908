package unnamed;

import android.content.Context;

import java.util.List;

/** Gives the superpacks that a feature uses; named in the string array superpacks_strategy_providers. */
public interface StrategyProvider {
  List<Superpack> getStrategies(Context context);
}
