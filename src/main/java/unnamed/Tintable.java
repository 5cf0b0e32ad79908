package unnamed;

/** A view whose drawing can be tinted with one colour, such as the theme's key text colour. */
public interface Tintable {
  void setTintColor(int color);
}
