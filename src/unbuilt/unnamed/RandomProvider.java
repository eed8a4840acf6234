package unnamed;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public abstract class RandomProvider extends hp2 {
    public Random random() {
        // Fetched on every call because the generator belongs to the calling thread.
        ThreadLocalRandom random = ThreadLocalRandom.current();
        random.getClass();
        return random;
    }

    public RandomProvider() {
        super(0);
    }
}
