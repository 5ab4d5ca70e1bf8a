// Stand-in for Minecraft's WeightedEntry: an entry with an integer weight, and the wrapper around plain data.
package net.minecraft.util.random;

public interface WeightedEntry {
    /** getWeight */
    int m_142631_();

    /** wrap */
    static <T> Wrapper<T> m_146290_(T data, int weight) {
        return new Wrapper<>(data, weight);
    }

    class Wrapper<T> implements WeightedEntry {
        private final T data;
        private final int weight;

        Wrapper(T data, int weight) {
            this.data = data;
            this.weight = weight;
        }

        /** getData */
        public T m_146310_() {
            return data;
        }

        @Override
        public int m_142631_() {
            return weight;
        }
    }
}
