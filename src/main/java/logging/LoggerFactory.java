package logging;

/** Hands out a Logger tagged with the simple class name. */
public class LoggerFactory {

    public static Logger getLogger(Class<?> type) {
        return new Logger(type.getSimpleName());
    }
}
