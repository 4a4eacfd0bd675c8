/*
 * Test appender that, when built, sets each given logger to INFO, remembers its earlier level and
 * attaches itself. Each event it then receives is kept, with its rendered message, until detach
 * removes it and restores the levels. The lists are copy-on-write, so logging threads can add
 * while a test iterates.
 */
package com.zennevo.platform.test;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;

/**
 * Test helper: collects what the given log4j loggers log at INFO and above, until detach().
 */
public class LogLines extends AppenderSkeleton {

	private final List<LoggingEvent> events = new CopyOnWriteArrayList<LoggingEvent>();

	private final List<String> lines = new CopyOnWriteArrayList<String>();

	private final Logger[] loggers;

	private final Level[] levels;

	public LogLines(Logger... loggers) {
		this.loggers = loggers;
		this.levels = new Level[loggers.length];
		for (int i = 0; i < loggers.length; i++) {
			// This may be null when the logger inherits its level, and detach puts that null back.
			levels[i] = loggers[i].getLevel();
			loggers[i].setLevel(Level.INFO);
			loggers[i].addAppender(this);
		}
	}

	public List<LoggingEvent> events() {
		return events;
	}

	/** The rendered messages, in the order they are logged. */
	public List<String> lines() {
		return lines;
	}

	public void detach() {
		for (int i = 0; i < loggers.length; i++) {
			loggers[i].removeAppender(this);
			loggers[i].setLevel(levels[i]);
		}
	}

	@Override
	protected void append(LoggingEvent event) {
		events.add(event);
		lines.add(event.getRenderedMessage());
	}

	@Override
	public void close() {
	}

	@Override
	public boolean requiresLayout() {
		return false;
	}
}
