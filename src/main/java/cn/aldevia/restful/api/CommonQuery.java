package cn.aldevia.restful.api;

import java.util.List;
import java.util.Map;

/**
 * The paged query that list calls post, and the page they answer. Each operator is written by
 * json/CommonQueryJsonAdapter under its field name, which is its wire key.
 */
public class CommonQuery {

    /**
     * The common type of the operators, so that one map holds them all.
     */
    public interface Query {
    }

    /**
     * The field name $in is the wire key, so new In<>(list) is written as {"$in":[...]}. Renaming
     * the field changes the request.
     */
    public static class In<T> implements Query {
        public List<T> $in;

        public In(List<T> $in) {
            this.$in = $in;
        }
    }

    public static class Greater<T> implements Query {
        public T $gt;

        public Greater(T $gt) {
            this.$gt = $gt;
        }
    }

    public static class GreaterAndEqual<T> implements Query {
        public T $gte;

        public GreaterAndEqual(T $gte) {
            this.$gte = $gte;
        }
    }

    public static class Less<T> implements Query {
        public T $lt;

        public Less(T $lt) {
            this.$lt = $lt;
        }
    }

    public static class LessAndEqual<T> implements Query {
        public T $lte;

        public LessAndEqual(T $lte) {
            this.$lte = $lte;
        }
    }

    public static class Regex<T> implements Query {
        public T $regex;

        public Regex(T $regex) {
            this.$regex = $regex;
        }
    }

    public static class Equal<T> implements Query {
        public T $eq;

        public Equal(T $eq) {
            this.$eq = $eq;
        }
    }

    /**
     * These are the same wire values as XLinkRestfulEnum.Sort, but this is a separate type, used
     * in Request.order.
     */
    public enum Order {
        ASCEND("asc"), DESCEND("desc");

        private final String value;

        Order(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * query and order are keyed by field name.
     */
    public static class Request {
        /**
         * Offset and limit stay 0 unless set.
         */
        public int offset;
        public int limit;
        /**
         * Maps a field name to one operator, e.g. "name" to new Regex<>("lamp").
         */
        public Map<String, Query> query;
        public Map<String, Order> order;
    }

    public static class Response<T> {
        public int count;
        public List<T> list;
    }
}
