package effect.pdf;

/**
 * What a pick in ChoosePDFActivity does: open the PDF, or hand the file back to the caller.
 */
enum PickMode {
    /**
     * PickPDF is for opening a file; PickKeyFile hands the file back to the caller.
     */
    PickPDF, PickKeyFile
}
