package com.symeno.symeno.interfaces;

import app.fax.task.FaxEventListener;

/** The screens' name for the one task callback, {@link FaxEventListener}. */
public interface EventListener extends FaxEventListener {
}
