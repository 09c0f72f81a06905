// Stand-in for the DeepAR SDK's ARErrorType (DeepAR is a native renderer that can't run on the
// JVM). This stand-in reports no errors.
package ai.deepar.ar;

public enum ARErrorType {
}
