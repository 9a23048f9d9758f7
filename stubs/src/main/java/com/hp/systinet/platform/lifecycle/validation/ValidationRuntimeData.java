/*
 * Stand-in for the host platform's validation runtime data. Only the module's ValidationApi
 * interface names it, and nothing implements that interface.
 */
package com.hp.systinet.platform.lifecycle.validation;

import com.hp.systinet.platform.lifecycle.RuntimeData;

public class ValidationRuntimeData extends RuntimeData {
}
