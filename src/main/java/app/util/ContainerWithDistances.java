package app.util;

/**
 * Two values carried together (a location with its marker bitmap, two tangent points).
 */
public final class ContainerWithDistances<A, B> {
  private final A first;
  private final B second;

  private ContainerWithDistances(A first, B second) {
    this.first = first;
    this.second = second;
  }

  public static <A, B> ContainerWithDistances<A, B> create(A first, B second) {
    return new ContainerWithDistances<>(first, second);
  }

  public A component1() {
    return first;
  }

  public B component2() {
    return second;
  }
}
