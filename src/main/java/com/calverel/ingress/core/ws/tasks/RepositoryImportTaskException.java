package com.calverel.ingress.core.ws.tasks;

import com.calverel.ingress.core.CoreException;

import java.util.ArrayList;
import java.util.List;

public class RepositoryImportTaskException extends CoreException {

	private static final long serialVersionUID = 2383592112252369805L;

	public static final String IMPORT_FAILURE = "import.failure";
	public static final String INVALID_SIZE = "import.failure.invalid.size";

	private List<String> errors;

	public RepositoryImportTaskException(String code) {
		super(code);
	}

	/**
	 * A call with two Strings resolves to this constructor, not the varargs one. The first
	 * argument is the bundle key and the second fills its {0} placeholder, as both are passed
	 * on to CoreException(String, Object...).
	 */
	public RepositoryImportTaskException(String code, String arg) {
		super(code, arg);
	}

	public RepositoryImportTaskException(String code, Object... args) {
		super(code, args);
	}

	/**
	 * Created lazily so that getMessage never iterates over null. setErrors(null) makes it reset
	 * to empty.
	 */
	public List<String> getErrors() {
		if (errors == null) {
			errors = new ArrayList<String>();
		}
		return errors;
	}

	@Override
	public String getMessage() {
		// The base message is followed by one line per error, and each line ends in a newline.
		StringBuffer sb = new StringBuffer(super.getMessage());
		sb.append("\n");
		for (String error : getErrors()) {
			sb.append(error);
			sb.append("\n");
		}
		return sb.toString();
	}

	public void setErrors(List<String> errors) {
		this.errors = errors;
	}

	public static RepositoryImportTaskException createImportException(
			String contentName) {
		return new RepositoryImportTaskException(IMPORT_FAILURE, contentName);
	}

}
