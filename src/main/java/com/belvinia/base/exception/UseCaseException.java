package com.belvinia.base.exception;

/**
 * Error shown to the user: code and msg from the server or from the client's own checks, a level,
 * an optional tag (the response data of a failed call) and an optional action run after the user
 * closes the error dialog.
 */
public class UseCaseException extends RuntimeException {
    private String code;
    private String msg;
    private Level level;
    private Object tag;
    private Action action;

    public enum Level {
        /** No usable answer (e.g. no data returned). */
        ERROR,
        /** The server answered with a failure code. */
        FAIL
    }

    /**
     * Runs after the error has been shown and closed, e.g. log off or reload.
     */
    public interface Action {
        void onFunc();
    }

    private UseCaseException(Builder builder) {
        super(builder.msg);
        this.code = builder.code;
        this.msg = builder.msg;
        this.level = builder.level;
        this.tag = builder.tag;
        this.action = builder.action;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Level getLevel() {
        return level;
    }

    public Object getTag() {
        return tag;
    }

    public Action getAction() {
        return action;
    }

    public void setAction(Action action) {
        this.action = action;
    }

    /**
     * The message shown to the user.
     */
    @Override
    public String getMessage() {
        return msg;
    }

    public static class Builder {
        private String code;
        private String msg;
        private Level level;
        private Object tag;
        private Action action;

        public Builder setCode(String code) {
            this.code = code;
            return this;
        }

        public Builder setMsg(String msg) {
            this.msg = msg;
            return this;
        }

        public Builder setLevel(Level level) {
            this.level = level;
            return this;
        }

        public Builder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public Builder setAction(Action action) {
            this.action = action;
            return this;
        }

        public UseCaseException create() {
            return new UseCaseException(this);
        }
    }
}
